/*
 * Maps one row of the mobile_poems_to_emotion link table, which pairs a Poem with an Emotion under
 * its own generated id.
 */
package org.symetor.AppSuite.POETRY.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mobile_poems_to_emotion")
public class PoemEmotion {
	/**
	 * ORMLite needs a no-argument constructor to create rows it reads.
	 */
	public PoemEmotion(){}
	
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * With foreignAutoRefresh, reading this row also loads the whole Poem. The emotion field below
	 * lacks it, so only the Emotion's id is filled in.
	 */
	@DatabaseField(columnName = "poem_id", foreign = true, foreignAutoRefresh = true)
	private Poem poem;
	
	@DatabaseField(columnName = "emotion_id", foreign = true)
	private Emotion emotion;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Poem getPoem(){
		return poem;
	}
	public void setPoem(Poem poem) {
		this.poem = poem;
	}
	public Emotion getEmotion() {
		return emotion;
	}
	public void setEmotion(Emotion emotion) {
		this.emotion = emotion;
	}	
}
