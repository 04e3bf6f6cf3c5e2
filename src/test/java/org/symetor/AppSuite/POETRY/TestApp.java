/*
 * Helpers that start activities the way a fresh install would. install clears the cached poem
 * database helper, launches LaunchPoetryApp and waits for its dialog to close. next checks the
 * intent an activity asked for, then starts that activity through start. until polls a condition
 * while running the main looper's queued work, and install uses it for the dialog.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.symetor.AppSuite.POETRY.logic.PoemDatabaseHelper;
import org.symetor.AppSuite.POETRY.ui.activities.LaunchPoetryApp;

/** Starts the app as a fresh install would, and waits for its background work. */
public class TestApp {

    /** Forgets the poem helper that an earlier test left open, then starts through the first-run copy. */
    public static LaunchPoetryApp install() throws Exception {
        // The field is read by reflection, and setAccessible lets the test write it to null
        // whatever its declared access.
        Field instance = PoemDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LaunchPoetryApp app = Robolectric.buildActivity(LaunchPoetryApp.class).setup().get();
        // This assumes the launch has shown a dialog. The wait ends once that dialog closes,
        // meaning the first-run work is done.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return app;
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the given one asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Taking the intent also removes it from the shadow's queue, so each call sees the next
        // request.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This confirms the intent targets the expected class before it is started with its
        // extras.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds. Each pass runs the tasks posted to the main looper, such as
        // a background task's result callback, then sleeps 10 ms so background threads can move
        // on.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last pass runs whatever the final background step posted after the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
