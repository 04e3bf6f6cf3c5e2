/*
 * Checks the splash screen. On a first start an Initializing progress dialog stays up until the
 * ten bundled poems are in the database. The spin button opens Discover, and a burst of shaking
 * opens it just once. The tests after the first begin from TestApp.install.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.ui.activities.DiscoverActivity;
import org.symetor.AppSuite.POETRY.ui.activities.LaunchPoetryApp;

@RunWith(RobolectricTestRunner.class)
public class LaunchPoetryAppTest {

    @Test
    public void firstStartCopiesTheBundledPoems() throws Exception {
        LaunchPoetryApp app = Robolectric.buildActivity(LaunchPoetryApp.class).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Initializing...", shadowOf(progress).getMessage().toString());

        // The poems are counted only once the dialog is gone, which the test takes as the end of
        // the copy.
        TestApp.until(() -> !progress.isShowing());
        Poems poems = new Poems(app);
        assertEquals(10, poems.findAllPoems().size());
        // The printout only records what the splash showed; nothing is asserted on it.
        System.out.println("Splash: " + texts(app.findViewById(android.R.id.content))
                + " | bundled poems: " + poems.findAllPoems().size());
    }

    @Test
    public void spinButtonOpensDiscover() throws Exception {
        LaunchPoetryApp app = TestApp.install();
        app.findViewById(R.id.btn_spin).performClick();
        TestApp.next(app, DiscoverActivity.class);
    }

    @Test
    public void shakeOpensDiscoverOnce() throws Exception {
        LaunchPoetryApp app = TestApp.install();
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

        // A reading of exactly gravity on one axis leaves a force of 0, below the threshold, so
        // nothing starts.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, SensorManager.GRAVITY_EARTH}).build());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Three strong readings with no looper time between them fall inside one SHAKE_INTERVAL,
        // so only the first is reported and a single Discover start is expected.
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{18, 12, SensorManager.GRAVITY_EARTH}).build());
        }
        TestApp.next(app, DiscoverActivity.class);
        // An empty queue afterwards shows that the later two readings started nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Collects every TextView's text depth first, each in brackets, for the splash line printed
     * above.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
