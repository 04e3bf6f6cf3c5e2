// Stand-in for the Crashlytics crash reporter, which no served package holds: nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
}
