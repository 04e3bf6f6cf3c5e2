/*
 * Opens single poems by their "id" extra and checks the reading screen: the title, an underlined
 * upper-case byline, the text loaded into a WebView, the magazine icon, font size steps kept in
 * preferences, the favorite toggle, audio playback, sharing and the links to the poet. Audio needs
 * no network: before each test, every poem with audio gets a ShadowMediaPlayer entry lasting 60000
 * ms with a 500 ms preparation delay. The player helper reads PoemActivity's private mediaPlayer
 * field by reflection.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.symetor.AppSuite.POETRY.common.PreferenceUtilities;
import org.symetor.AppSuite.POETRY.logic.Favorites;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.ui.activities.PoemActivity;
import org.symetor.AppSuite.POETRY.ui.activities.PoemListActivity;
import org.symetor.AppSuite.POETRY.ui.activities.PoetInfoActivity;
import org.symetor.AppSuite.POETRY.ui.activities.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class PoemActivityTest {
    private Context app;

    @Before
    public void install() throws Exception {
        app = TestApp.install();
        // the streams that a device's network would serve
        for (Poem poem : new Poems(app).findPoemsWithAudio()) {
            // The address is the poem's audio file name appended to the audio base, and it must
            // equal the address PoemActivity streams from.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.poetry-app.example/audio/" + poem.getAudio()),
                    new ShadowMediaPlayer.MediaInfo(60000, 500));
        }
    }

    private PoemActivity open(int id) {
        return TestApp.start(PoemActivity.class, new Intent(app, PoemActivity.class).putExtra("id", id));
    }

    private static MediaPlayer player(PoemActivity poem) throws Exception {
        // getDeclaredField reaches the private field; if the field is renamed in PoemActivity,
        // this lookup throws NoSuchFieldException.
        Field player = PoemActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(poem);
    }

    private static int fontSize(PoemActivity poem) {
        return ((WebView) poem.findViewById(R.id.poem_content)).getSettings().getDefaultFontSize();
    }

    @Test
    public void readShowsTitlePoetTextAndMagazineIconForMagazinePoems() {
        PoemActivity poem = open(1);
        assertEquals("Morning Kettle", TestApp.text(poem, R.id.category_title));
        // The byline is the poet's full name in upper case with a single underline span; the plain
        // full name appears again under authorNameMore.
        assertEquals("MARA QUILL", TestApp.text(poem, R.id.byline));
        Spanned byline = (Spanned) ((TextView) poem.findViewById(R.id.byline)).getText();
        assertEquals(1, byline.getSpans(0, byline.length(), UnderlineSpan.class).length);
        assertEquals("Mara Quill", TestApp.text(poem, R.id.authorNameMore));
        WebView content = poem.findViewById(R.id.poem_content);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("The kettle sings before the sun,"));
        // 21 is the size shown when no FONT_SIZE has been stored.
        assertEquals(21, fontSize(poem));
        assertEquals(View.VISIBLE, poem.findViewById(R.id.icon_magazine).getVisibility());

        assertEquals(View.GONE, open(2).findViewById(R.id.icon_magazine).getVisibility());
    }

    @Test
    public void fontSizeStepsByOneWithinItsBoundsAndIsKept() {
        // The size is stored as a float under FONT_SIZE and read back as a whole number.
        PreferenceUtilities.setPref(app, "FONT_SIZE", 47f);
        PoemActivity poem = open(2);
        poem.findViewById(R.id.btn_font_increase).performClick();
        poem.findViewById(R.id.btn_font_increase).performClick();
        // 47 plus one is 48, and the second press stays at 48, the upper bound.
        assertEquals(48, fontSize(poem));

        PreferenceUtilities.setPref(app, "FONT_SIZE", 5f);
        poem = open(2);
        poem.findViewById(R.id.btn_font_decrease).performClick();
        poem.findViewById(R.id.btn_font_decrease).performClick();
        // 5 minus one is 4, and the second press stays at 4, the lower bound.
        assertEquals(4, fontSize(poem));
        poem.findViewById(R.id.btn_font_increase).performClick();
        // Each step is saved, so 4 plus one leaves 5 stored and the next poem opens at 5.
        assertEquals(5f, PreferenceUtilities.getPref(app, "FONT_SIZE", 0f), 0);
        assertEquals(5, fontSize(open(3)));
    }

    @Test
    public void favoriteButtonTogglesThePoemInFavorites() throws Exception {
        // Each open reads the favorite state again, so reopening poem 3 shows the stored choice.
        View button = open(3).findViewById(R.id.btn_favorites);
        assertFalse(button.isSelected());
        button.performClick();
        assertTrue(button.isSelected());
        // A tap writes through to the favorites database at once.
        assertTrue(new Favorites(app).isFavorite(3));

        button = open(3).findViewById(R.id.btn_favorites);
        assertTrue(button.isSelected());
        button.performClick();
        assertFalse(button.isSelected());
        assertFalse(new Favorites(app).isFavorite(3));
    }

    @Test
    public void audioPlaysWithProgressAndStops() throws Exception {
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<PoemActivity> controller = Robolectric.buildActivity(PoemActivity.class,
                new Intent(app, PoemActivity.class).putExtra("id", 1)).setup();
        PoemActivity poem = controller.get();
        View audio = poem.findViewById(R.id.btn_audio);
        ProgressBar progress = poem.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, audio.getVisibility());
        // The word label is the button's next sibling in its parent, at index 1.
        TextView word = (TextView) ((ViewGroup) audio.getParent()).getChildAt(1);
        assertEquals("Audio", word.getText().toString());
        assertEquals(View.VISIBLE, word.getVisibility());

        audio.performClick();
        assertTrue(audio.isSelected());
        assertEquals(View.VISIBLE, word.getVisibility());
        // Tapping play shows a loading dialog while the stream prepares.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading audio...", shadowOf(loading).getMessage().toString());
        // 3000 ms covers the 500 ms preparation delay, so the dialog is gone, the progress bar is
        // sized to the 60000 ms duration and some of it has played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(loading.isShowing());
        assertEquals(60000, progress.getMax());
        assertTrue(progress.getProgress() > 0);

        audio.performClick();
        assertFalse(audio.isSelected());

        // played to the end, it stops, and a tap prepares it again
        audio.performClick();
        // 61000 ms passes the 60000 ms end, so completion clears the selection; the next tap
        // prepares the stream again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61000));
        assertFalse(audio.isSelected());
        audio.performClick();
        assertTrue(audio.isSelected());

        // a stream that fails to prepare lets the screen go, and can be tried again
        loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Firing the error listener while the stream is still preparing must dismiss the dialog
        // and clear the button.
        shadowOf(player(poem)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(loading.isShowing());
        assertFalse(audio.isSelected());
        audio.performClick();
        // 1000 ms covers the 500 ms preparation of the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player(poem).isPlaying());

        // closing the poem releases its player
        MediaPlayer player = player(poem);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // END is the state ShadowMediaPlayer enters after release, so destroying the screen must
        // release its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        audio = open(2).findViewById(R.id.btn_audio);
        // Without audio, both the button and its word are hidden.
        assertEquals(View.GONE, audio.getVisibility());
        assertEquals(View.GONE, ((ViewGroup) audio.getParent()).getChildAt(1).getVisibility());
    }

    private Parcelable[] share(PoemActivity poem, int choice) {
        poem.findViewById(R.id.btn_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The share dialog offers three choices, and each leads to a chooser whose main intent is
        // a mailto SENDTO email.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(choice);
        Intent chooser = shadowOf(poem).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        return chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
    }

    @Test
    public void shareWithoutTheAppsOffersTheirFallbacks() {
        PoemActivity poem = open(1);
        Parcelable[] entries = share(poem, 1);
        // With no sharing apps installed, both entries fall back to ShareActivity: one names the
        // Facebook package, the other carries tweet text and a URL tagged with utm_source=Twitter.
        assertEquals(2, entries.length);
        Intent facebook = (LabeledIntent) entries[0];
        assertEquals(ShareActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals("com.facebook.katana", facebook.getStringExtra(ShareActivity.EXTRA_APP_PACKAGE));
        Intent twitter = (LabeledIntent) entries[1];
        assertEquals(ShareActivity.class.getName(), twitter.getComponent().getClassName());
        // The tweet text quotes the title and gives the poet's formal name.
        assertTrue(twitter.getStringExtra(ShareActivity.EXTRA_TWITTER_TEXT).startsWith("\"Morning Kettle\" by Quill, Mara"));
        assertTrue(twitter.getStringExtra(ShareActivity.EXTRA_TWITTER_URL).contains("/poem/1?utm_source=Twitter"));

        // the entire poem is not offered to Twitter
        assertEquals(1, share(poem, 0).length);
    }

    @Test
    public void shareWithTwitterInstalledTargetsIt() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.twitter.android";
        info.activityInfo.name = "com.twitter.android.Composer";
        // Registering an activity for ACTION_SEND of text/plain lets the package manager resolve
        // the Twitter composer, so the share targets it directly.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), info);

        Parcelable[] entries = share(open(1), 2);
        assertEquals(2, entries.length);
        Intent twitter = (LabeledIntent) entries[0];
        assertEquals("com.twitter.android.Composer", twitter.getComponent().getClassName());
        // Choice 2 shares the first line, with an ellipsis added, followed by the poet's formal
        // name.
        assertTrue(twitter.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"The kettle sings before the sun,...\" - Quill, Mara"));
        assertEquals(ShareActivity.class.getName(), ((Intent) entries[1]).getComponent().getClassName());
    }

    @Test
    public void poetNameOpensThePoetsPage() {
        PoemActivity poem = open(5);
        poem.findViewById(R.id.byline).performClick();
        PoetInfoActivity page = TestApp.next(poem, PoetInfoActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // The URL is built from the poet's slug, here mara-quill, with a device and column width
        // of 280 and deviceType android.
        assertEquals("http://www.poetry-app.example/ipoet/mara-quill?deviceWidth=280&columnWidth=280&&deviceType=android",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void moreByThisPoetListsThePoetsPoems() {
        PoemActivity poem = open(5);
        poem.findViewById(R.id.more_poems).performClick();
        PoemListActivity list = TestApp.next(poem, PoemListActivity.class);
        // The more-poems link lists the poet's poems under the formal name, and Mara Quill has
        // three.
        assertEquals("Quill, Mara", TestApp.text(list, R.id.category_title));
        assertEquals("3 poems", TestApp.text(list, R.id.category_count));
    }
}
