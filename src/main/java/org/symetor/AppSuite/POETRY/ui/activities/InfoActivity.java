/*
 * Shows the Info tab by inflating the info layout, after RoboActivity's own onCreate has run.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.os.Bundle;

import org.symetor.AppSuite.POETRY.R;

import roboguice.activity.RoboActivity;

/**
 * The Info tab: what the app is.
 */
public class InfoActivity extends RoboActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
    }
}
