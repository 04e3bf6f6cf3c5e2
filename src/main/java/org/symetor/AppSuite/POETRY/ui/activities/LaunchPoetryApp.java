/*
 * Runs the launch screen. It starts crash reporting and analytics, then sets up the poem database
 * through PoemDatabaseManager. If the database exists, a background check asks whether an update
 * is available. If not, the manager initialises it, and the copy-completed callback starts the
 * same check once that first copy ends. An available update shows a dialog whose Yes button starts
 * the update. A shake or the spin button opens DiscoverActivity, and the shake listener is
 * registered in onCreate and onResume and removed in onStop.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.inject.Inject;

import io.fabric.sdk.android.Fabric;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.Util;
import org.symetor.AppSuite.POETRY.common.data.PoemDatabaseManager;
import org.symetor.AppSuite.POETRY.ui.custom.ShakeEventListener;

import roboguice.activity.RoboActivity;

public class LaunchPoetryApp extends RoboActivity {

    private final static GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

	@Inject
	private SensorManager sensorManager;

	@Inject
	private ShakeEventListener shakeEventListener;
	
	//db stuff
	private PoemDatabaseManager poemDatabaseManager;
	
	private AlertDialog.Builder updateAlert;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.main);

		tracker.start(GAConstants.GA_ACCT, 20, this);

		registerSensorListener();
		
		// Must run before setUpManager, since the update check's onPostExecute shows updateAlert.
		buildAlert();
		//this will initialize our manager and get us set with the
		//db stuff.
		setUpManager();  	
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	registerSensorListener();
    }
    
	@Override
	protected void onStop() {
		sensorManager.unregisterListener(shakeEventListener);
		super.onStop();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tracker.stop();
    }

    /**
     * isUpdateAvailable runs off the main thread, and the dialog is shown from onPostExecute on
     * the main thread. As an AsyncTask instance, it can be executed only once.
     */
    private AsyncTask<Void, Integer, Boolean> updateCheck = new AsyncTask<Void, Integer, Boolean>() {
    	
		@Override
		protected Boolean doInBackground(Void... params) {
			
			return poemDatabaseManager.isUpdateAvailable();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(result)
				updateAlert.show();
		}
	};
    
	/**
	 * The listener is attached before initialize so that the end of the first copy is reported.
	 */
	private void setUpManager() {
		poemDatabaseManager = new PoemDatabaseManager(this);
		poemDatabaseManager.setCopyCompletedListener(copyCompletedListener);
		
		if (poemDatabaseManager.exists())
			updateCheck.execute();
		else
			poemDatabaseManager.initialize();
	}
	
	private PoemDatabaseManager.DatabaseCopyCompletedListener copyCompletedListener = new PoemDatabaseManager.DatabaseCopyCompletedListener() {
		
		@Override
		public void databaseCopyCompleted(boolean wasUpdateOperation) {
			// A copy that came from an update operation starts no new check; only the first-time
			// copy leads on to one.
			if (!wasUpdateOperation)
				updateCheck.execute();
		}
	};
	
	private void buildAlert() {
		updateAlert = new AlertDialog.Builder(this);
		updateAlert.setTitle("Update Available");
		updateAlert.setMessage("New content is available, do you want to update?");
		
		updateAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Starts the update only when the user confirms; when the manager then reports the
				// copy as an update operation, no further check runs.
				poemDatabaseManager.update();
			}
		});
		
		updateAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//put code here to manage not wanting to update.
			}
		});
	}

    private ShakeEventListener.OnShakeListener onShakeListener = new ShakeEventListener.OnShakeListener(){
		@Override
		public void onShake() {
            tracker.trackEvent("", "Shake", "Shake", -1);

            openDiscover();
        }
    };

    private void openDiscover(){

        Util.wait(this);
        Intent discoverPageIntent = new Intent(this, DiscoverActivity.class);
        startActivity(discoverPageIntent);
    }

    /**
     * Public with a single View parameter, the form Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void pressedSpin(View view) {

        tracker.trackEvent("", "Select", "Button: Spin", -1);

        openDiscover();
    }

    private void registerSensorListener(){

        // The shake callback is set before registering, so the first accelerometer event already
        // reaches onShakeListener.
        shakeEventListener.setOnShakeListener(onShakeListener);
        sensorManager.registerListener(shakeEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);

    }
}
