/*
 * Collects app-wide constants: integer indices for the four tabs, the on-device database directory
 * and file names, and base web addresses with fixed query values.
 */
package org.symetor.AppSuite.POETRY;

public class Constants {
	
    // TABS
    public static final int TAB_DISCOVER = 0;
    public static final int TAB_SEARCH = 1;
    public static final int TAB_FAVORITES = 2;
    public static final int TAB_INFO = 3;
	
	// PATHS
    public static final String DB_DIR = "/data/data/org.symetor.AppSuite.POETRY/databases/";
    /**
     * DB_DIR ends with a slash, so a full path is DB_DIR followed directly by one of these file
     * names.
     */
    public static final String DB_POEMS = "poems2.db";	
    public static final String DB_FAVS = "favorites.db";	
    public static final String SHARE_URL = "http://www.verse-share.example/poem/";
    public static final String AUDIO_URL = "http://www.verse-share.example/audio";
    public static final String CAMPAIGN = "mobile%2Bsharing";
    public static final String ANDROID_DEVICE = "android";
    
}
