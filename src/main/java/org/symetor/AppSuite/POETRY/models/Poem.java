/*
 * Maps one row of the mobile_poems table through ORMLite annotations, keyed by poem_id, and adds
 * values derived from that row. These are a Source parsed from the raw source text, a flag for
 * whether audio is present, a "last, first" author name, a share link built from the poem id, and
 * the title cut down to its first run of word characters. Every derived value is computed on each
 * call from the mapped fields, so a setter's change shows up at once in the getters that read that
 * field.
 */
package org.symetor.AppSuite.POETRY.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.symetor.AppSuite.POETRY.Constants;
import org.symetor.AppSuite.POETRY.common.sharing.CustomShare;

@DatabaseTable(tableName = "mobile_poems")
public class Poem{
	public static final String AUDIO = "audio";
	public static final String EXCERPT = "excerpt";
	public static final String EXPIRATION = "expiration";
	public static final String FIRST_LINE = "first_line";
	public static final String FIRST_NAME = "first_name";
	public static final String ID = "id";
	public static final String LAST_NAME = "last_name";
	public static final String POEM_ID = "poem_id";
	public static final String POET_ID = "poet_id";
	public static final String POET_SHORT = "poet_short";
	public static final String PUBLIC_DOMAIN = "public_domain";
	public static final String SOURCE = "source";
	public static final String SOURCE_COLLECTION = "source_collection";
	public static final String SOURCE_DATE = "source_date";
	public static final String SOURCE_PUBLISHER = "source_publisher";
	public static final String STORY = "story";
	public static final String TITLE = "title";
	
	/**
	 * Compiled once and shared by all instances. It matches a letter, digit or underscore followed
	 * by any mix of those and whitespace, so a match ends at the first punctuation mark.
	 */
	private final static Pattern pattern = Pattern.compile("[\\w\\d]+[\\w\\d\\s]*");
	/**
	 * Unknown is the fallback that getSource returns for any stored text it does not recognise.
	 */
	public enum Source{
		Magazine,
		Foundation,
		RPO,
		Unknown;
	}
		
		@DatabaseField(columnName = TITLE)
		private String title;
		
		@DatabaseField(columnName = FIRST_LINE)
		private String firstLine;
		
		@DatabaseField(columnName = STORY)
		private String story;
		
		@DatabaseField(columnName = EXPIRATION)
		private String expiration;
		
		@DatabaseField(columnName = PUBLIC_DOMAIN)
		private String publicDomain;
		
		/**
		 * Kept as raw text; getSource is the only method here that reads it, and only three
		 * spellings map to a named Source.
		 */
		@DatabaseField(columnName = SOURCE)
		private String source;
		
		@DatabaseField(columnName = EXCERPT)
		private int excerpt;
		
		@DatabaseField(columnName = POET_ID)
		private int poetId;
		
		@DatabaseField(columnName = POET_SHORT)
		private String poetShort;
		
		@DatabaseField(columnName = LAST_NAME)
		private String lastName;
		
		@DatabaseField(columnName = FIRST_NAME)
		private String firstName;
		
		@DatabaseField(columnName = SOURCE_COLLECTION)
		private String sourceCollection;
		
		@DatabaseField(columnName = SOURCE_PUBLISHER)
		private String sourcePublisher;
		
		@DatabaseField(columnName = SOURCE_DATE)
		private String sourceDate;

		@DatabaseField(columnName = AUDIO)
		private String audio;
		
		/**
		 * Primary key of the row (id = true), so ORMLite looks up and updates poems by this value;
		 * getShareUrl also puts it into the link.
		 */
		@DatabaseField(columnName = POEM_ID, id = true)
		private int poemId;

		public Poet getPoet() {
			return Poet.fromPoem(this);
		}

		public int getPoemId() {
			return poemId;
		}
		public void setPoemId(int poemId) {
			this.poemId = poemId;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getFirstLine() {
			return firstLine;
		}
		public void setFirstLine(String firstLine) {
			this.firstLine = firstLine;
		}
		public String getStory() {
			return story;
		}
		public void setStory(String story) {
			this.story = story;
		}
		public String getExpiration() {
			return expiration;
		}
		public void setExpiration(String expiration) {
			this.expiration = expiration;
		}
		public String getPublicDomain() {
			return publicDomain;
		}
		public void setPublicDomain(String publicDomain) {
			this.publicDomain = publicDomain;
		}
		/**
		 * Compares case-insensitively, so "rpo" and "RPO" both give RPO. A null or unmatched value
		 * falls through to Unknown, because equalsIgnoreCase returns false for a null argument.
		 */
		public Source getSource() {
			//todo: use constants, dammit
			Source result = Source.Unknown;
			if ("RPO".equalsIgnoreCase(source))
				result = Source.RPO;
			else if("foundation".equalsIgnoreCase(source))
				result = Source.Foundation;
			else if("poetrymagazine".equalsIgnoreCase(source))
				result = Source.Magazine;
			return result;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public int getExcerpt() {
			return excerpt;
		}
		public void setExcerpt(int excerpt) {
			this.excerpt = excerpt;
		}
		public int getPoetId() {
			return poetId;
		}
		public void setPoetId(int poetId) {
			this.poetId = poetId;
		}
		public String getPoetShort() {
			return poetShort;
		}
		public void setPoetShort(String poetShort) {
			this.poetShort = poetShort;
		}
		public String getLastName() {
			return lastName;
		}
		public void setLastName(String lastName) {
			this.lastName = lastName;
		}
		public String getFirstName() {
			return firstName;
		}
		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}
		public String getSourceCollection() {
			return sourceCollection;
		}
		public void setSourceCollection(String sourceCollection) {
			this.sourceCollection = sourceCollection;
		}
		public String getSourcePublisher() {
			return sourcePublisher;
		}
		public void setSourcePublisher(String sourcePublisher) {
			this.sourcePublisher = sourcePublisher;
		}
		public String getSourceDate() {
			return sourceDate;
		}
		public void setSourceDate(String sourceDate) {
			this.sourceDate = sourceDate;
		}
		public String getAudio() {
			return audio;
		}
		public void setAudio(String audio) {
			this.audio = audio;
		}
		/**
		 * Treats the literal text "null" in any case the same as a missing value: "NULL" gives
		 * false, and any other non-null text gives true.
		 */
		public boolean hasAudio(){
			return audio != null && !audio.equalsIgnoreCase("null");
		}
		
		/**
		 * String.format prints a null part as the word null, so a row with neither name set gives
		 * "null, null".
		 */
		public String getAuthorName(){
			return String.format("%s, %s", getLastName(), getFirstName());
		}
		
		/**
		 * Puts the numeric poem id right after the base path, then three tracking parameters: the
		 * sharing method's enum name as source, then the device and campaign constants. For poemId
		 * 42 the link ends in /poem/42?utm_source= followed by method.name(). None of the values
		 * is URL-encoded.
		 */
		public String getShareUrl(CustomShare.SharingMethod method){
			return String.format("%s%d?utm_source=%s&utm_medium=%s&utm_campaign=%s", 
					                                    "http://www.poems.example/poem/", 
					                                    poemId, 
					                                    method.name(), 
					                                    Constants.ANDROID_DEVICE, 
					                                    Constants.CAMPAIGN);
		}
		
		/**
		 * Returns the first match of the pattern. "Ode: To Joy" gives "Ode", and "Ode to Joy!"
		 * gives "Ode to Joy". A null title, or one with no letter, digit or underscore, throws:
		 * group(0) holds a value only after find() has succeeded.
		 */
		public String getJustTextTitle(){
			Matcher m =  pattern.matcher(getTitle());
			m.find();
			return m.group(0);
		}
}
