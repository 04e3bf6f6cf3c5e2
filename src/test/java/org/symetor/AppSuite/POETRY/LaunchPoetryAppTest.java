package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.ui.activities.LaunchPoetryApp;

@RunWith(RobolectricTestRunner.class)
public class LaunchPoetryAppTest {

    @Test
    public void firstStartCopiesTheBundledPoems() throws Exception {
        LaunchPoetryApp app = Robolectric.buildActivity(LaunchPoetryApp.class).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Initializing...", shadowOf(progress).getMessage().toString());

        Wait.until(() -> !progress.isShowing());
        assertTrue(app.getDatabasePath(Constants.DB_POEMS).exists());
        Poems poems = new Poems(app);
        assertEquals(10, poems.findAllPoems().size());

        ViewGroup splash = app.findViewById(android.R.id.content);
        assertTrue(app.findViewById(R.id.btn_spin).hasOnClickListeners());
        System.out.println("Splash: " + texts(splash) + " | bundled poems: " + poems.findAllPoems().size());
    }

    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
