/*
 * Holds the analytics account identifier and one view-name string per screen. GA_ACCT alone is not
 * final, so code may reassign it at runtime.
 */
package org.symetor.AppSuite.POETRY;

public class GAConstants {

	// ACCOUNT ID
	public static String GA_ACCT = "UA-XXXXXXXX-X";

	// VIEWS
	public static final String VIEW_SPLASH = "";
	public static final String VIEW_TABS = "";
	public static final String VIEW_DISCOVERY = "";
	public static final String VIEW_SEARCH = "";
	public static final String VIEW_EMOTION_LIST = "";
	public static final String VIEW_POET_LIST = "";
	public static final String VIEW_SUBJECT_LIST = "";
	public static final String VIEW_POEM = "";
	
	
}
