/*
 * Drives ShareActivity with three mixes of intent extras and checks which activity it starts and
 * that it finishes each time. share() only creates the activity, so all of this has to happen
 * during onCreate. An app package wins over any tweet extras and leads to its store page. Text
 * with a URL opens the tweet web intent, and text alone starts nothing and shows a toast.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.symetor.AppSuite.POETRY.ui.activities.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity share(Intent intent) {
        return Robolectric.buildActivity(ShareActivity.class, intent).create().get();
    }

    @Test
    public void packageOpensItsStorePage() {
        // The Twitter extras are given here as well, to prove the package extra takes precedence
        // over them.
        ShareActivity activity = share(new Intent().putExtra(ShareActivity.EXTRA_APP_PACKAGE, "com.facebook.katana")
                .putExtra(ShareActivity.EXTRA_TWITTER_TEXT, "ignored").putExtra(ShareActivity.EXTRA_TWITTER_URL, "ignored"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.facebook.katana", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textAndUrlOpenTheTwitterWebIntent() {
        ShareActivity activity = share(new Intent().putExtra(ShareActivity.EXTRA_TWITTER_TEXT, "\"Two Cups\" by Fenn & co")
                .putExtra(ShareActivity.EXTRA_TWITTER_URL, "http://www.poems.example/poem/6?a=b"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        // Both values are form-encoded: quotes become %22, spaces become +, and & becomes %26. The
        // URL's own :, /, ? and = are escaped as well, so it stays a single url parameter.
        assertEquals("https://twitter.com/intent/tweet?text=%22Two+Cups%22+by+Fenn+%26+co"
                + "&url=http%3A%2F%2Fwww.poems.example%2Fpoem%2F6%3Fa%3Db", web.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void neitherShowsUnableToShare() {
        // Text without a URL is not enough for the tweet intent, so nothing starts.
        ShareActivity activity = share(new Intent().putExtra(ShareActivity.EXTRA_TWITTER_TEXT, "text only"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Unable to share", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
