// Stand-in for the Google Analytics tracker, which no served package holds: the members the app
// calls, doing nothing.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void start(String accountId, int dispatchPeriod, Context context) {
    }

    public void stop() {
    }

    public void trackEvent(String category, String action, String label, int value) {
    }
}
