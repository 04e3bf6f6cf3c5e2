package org.symetor.AppSuite.POETRY.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A join row linking a poem to a subject, as PoemEmotion links a poem to an emotion.
 */
@DatabaseTable(tableName = "mobile_poems_to_subject")
public class PoemSubject {
	public PoemSubject(){}

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(columnName = "poem_id", foreign = true, foreignAutoRefresh = true)
	private Poem poem;

	@DatabaseField(columnName = "subject_id", foreign = true)
	private Subject subject;
}
