/*
 * Shows one poem, looked up by the integer id extra, in a WebView under a header with its title
 * and poet, plus buttons for audio, font size, favorites and sharing. onCreate loads the poem and
 * poet first, then sets the audio source, wires the buttons and fills the views, and every later
 * action reads those poem and poet fields. The injected MediaPlayer is driven through its states:
 * a tap prepares it asynchronously, and the prepared callback starts playback. A one-second
 * handler loop then mirrors the play position into the progress bar. Completion, errors, pausing
 * and destruction stop or reset the player. The font size is kept in a float preference and pushed
 * to the WebView settings on each change.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.inject.Inject;

import java.io.IOException;
import java.sql.SQLException;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.ActivityListener;
import org.symetor.AppSuite.POETRY.common.PreferenceUtilities;
import org.symetor.AppSuite.POETRY.common.Util;
import org.symetor.AppSuite.POETRY.common.sharing.CustomShare;
import org.symetor.AppSuite.POETRY.common.sharing.SharingProvider;
import org.symetor.AppSuite.POETRY.logic.Favorites;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.models.Poet;
import org.symetor.AppSuite.POETRY.ui.adapters.SharingContentAdapter;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class PoemActivity extends RoboActivity {

    /**
     * Intent extra key for the poem id; loadPoem reads it with -1 as the default when it is
     * absent.
     */
    public static final String BUNDLE_POEM_ID = "id";

    private static final String TAG = PoemActivity.class.getSimpleName();

    private static final int TEXT_SIZE_STEP = 1;
    /**
     * Bounds for the WebView default font size; the font buttons move one step per tap and clamp
     * to these.
     */
    private static final int MAX_TEXT_SIZE = 48;
    private static final int MIN_TEXT_SIZE = 4;
    /**
     * Fallback passed to the FONT_SIZE preference lookup in showPoem when nothing has been saved
     * yet.
     */
    private static final float DEFAULT_TEXT_SIZE = 21;

    /**
     * Shared analytics tracker, started in onCreate and onResume and stopped in onDestroy.
     */
    private static final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

    private Poem poem;
    private Poet poet;

    @InjectView(R.id.poem_content) WebView poemWebView;
    @InjectView(R.id.byline) TextView authorNameView;
    @InjectView(R.id.authorNameMore) TextView authorNameMoreView;
    @InjectView(R.id.category_title) TextView titleView;
    @InjectView(R.id.icon_magazine) ImageView magazineView;
    @InjectView(R.id.more_poems) View moreView;
    @InjectView(R.id.btn_audio) ImageButton audioButton;
    @InjectView(R.id.btn_font_increase) ImageButton increaseFontButton;
    @InjectView(R.id.btn_font_decrease) ImageButton decreaseFontButton;
    @InjectView(R.id.btn_favorites) ImageButton favoritesButton;
    @InjectView(R.id.btn_share) ImageButton shareButton;
    @InjectView(R.id.progressBar) ProgressBar progressBar;
    /**
     * Header whose height is copied into the WebView's top padding on each layout pass.
     */
    @InjectView(R.id.poemHeader) View poemHeaderView;

    /**
     * Runs the once-a-second progress polling on the main thread; onDestroy clears its pending
     * callbacks.
     */
    private Handler audioProgressHandler = new Handler();
    private ProgressDialog audioProgressDialog;
    private Favorites favorites;
    private WebSettings webSettings;
    private SharingContentAdapter sharingContentAdapter;
    private AlertDialog whatToShareDialog;
    private AlertDialog whereToShareDialog;

    /**
     * Current font size, loaded in showPoem and changed by the font buttons; it is kept as a float
     * but cast to int for the WebView, so 21.0 sets size 21.
     */
    float tSize;

    private SharingProvider shareProvider;

    /**
     * Player shared by all the audio methods; its data source is set in loadAudio and set again
     * after each error reset.
     */
    @Inject MediaPlayer mediaPlayer;


    private View.OnClickListener audioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleAudio();
        }
    };

    private View.OnClickListener decreaseFontButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            decreaseFontSize();
        }
    };

    private View.OnClickListener increaseFontButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            increaseFontSize();
        }
    };

    private View.OnClickListener favoritesButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFavorite();
        }
    };

    private View.OnClickListener shareButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sharePoem();
        }
    };

    private View.OnClickListener moreViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMore();
        }
    };
    private View.OnClickListener poetViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPoet();
        }
    };

    /**
     * Handles a pick in the what-to-share list: the adapter row at the picked position selects
     * what CustomShare sends for this poem, then the list dialog is closed.
     */
    private DialogInterface.OnClickListener shareContentClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            SharingContentAdapter.SharingContent selected = (SharingContentAdapter.SharingContent) sharingContentAdapter.getItem(which);
            new CustomShare(PoemActivity.this, poem, selected).share();

            if  (whatToShareDialog != null ) whatToShareDialog.dismiss();
        }
    };

    /**
     * Runs once prepareAsync finishes: it closes the loading dialog, sizes the bar to the track
     * length in milliseconds so positions map directly onto it, then starts playback and begins
     * polling.
     */
    private MediaPlayer.OnPreparedListener audioPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {

            if (audioProgressDialog != null){
                audioProgressDialog.dismiss();
            }

            int audioLength = mp.getDuration();
            progressBar.setMax(audioLength);
            mp.start();

            primarySeekBarProgressUpdater();
        }
    };

    /**
     * Stopping after the track ends leaves the player ready for a fresh prepareAsync on the next
     * tap.
     */
    private MediaPlayer.OnCompletionListener audioCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
            stopAudio();
        }
    };

    /**
     * Returning true marks the error as handled, so the completion listener is not also called.
     */
    private MediaPlayer.OnErrorListener audioErrorListener = new MediaPlayer.OnErrorListener() {
        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
            if (audioProgressDialog != null){
                audioProgressDialog.dismiss();
            }
            audioButton.setSelected(false);
            Toast.makeText(PoemActivity.this, "Couldn't stream audio", Toast.LENGTH_SHORT).show();
            // Back to idle, with the stream set again, so the next tap can prepare it.
            mp.reset();
            loadAudio();
            return true;
        }
    };

    /**
     * Builds a fresh adapter each time and shows it as a single-choice list with the first row
     * preselected; the field keeps the dialog so the pick handler can dismiss it.
     */
    private void showContentDialog(boolean hasClicked){
        sharingContentAdapter = new SharingContentAdapter(this, hasClicked);
        whatToShareDialog = new AlertDialog
                .Builder(this)
                .setTitle(R.string.what_to_share)
                .setSingleChoiceItems(sharingContentAdapter, 0,shareContentClickListener)
                .show();
    }

    /**
     * Opens the content picker, passing true to the adapter as hasClicked.
     */
    private void sharePoem() {

        boolean hasClicked = true;

        showContentDialog(hasClicked);

    }

    /**
     * Decides from the player's own playing flag, not from the button's selected state.
     */
    private void toggleAudio(){
        if ( mediaPlayer.isPlaying())
        {
           stopAudio();
        }
        else
        {
            startAudio();
        }
    }

    /**
     * Reads the stored state for this poem id and flips it in the store. It then marks the button
     * selected when the poem is now a favorite. Relies on favorites having been created in
     * showPoem.
     */
    private void toggleFavorite(){

        boolean favorite = favorites.isFavorite(poem.getPoemId());
        if (favorite){
            favorites.remove(poem.getPoemId());
        }
        else
        {
            favorites.add(poem.getPoemId());
        }
        favoritesButton.setSelected(!favorite);

    }

    /**
     * Adds one step up to the cap, so 47 becomes 48 and 48 stays 48. Applies the size to the
     * WebView and saves it, so later poems open at this size.
     */
    private void increaseFontSize(){
        tSize = (tSize + TEXT_SIZE_STEP <= MAX_TEXT_SIZE ? tSize + TEXT_SIZE_STEP: MAX_TEXT_SIZE);
        webSettings.setDefaultFontSize((int) tSize);
        PreferenceUtilities.setPref(this, "FONT_SIZE", tSize);
    }

    /**
     * Mirror of increaseFontSize: 5 becomes 4 and 4 stays 4.
     */
    private void decreaseFontSize(){
        tSize =  (tSize - TEXT_SIZE_STEP >= MIN_TEXT_SIZE ? tSize - TEXT_SIZE_STEP : MIN_TEXT_SIZE);
        webSettings.setDefaultFontSize((int) tSize);
        PreferenceUtilities.setPref(this, "FONT_SIZE", tSize);
    }

    /**
     * Marks the button selected and sets the listeners before preparing, so the prepared,
     * completion and error callbacks all land here. The loading dialog cannot be cancelled and
     * stays until the prepared or error callback dismisses it.
     */
    private void startAudio(){
        audioButton.setSelected(true);
        mediaPlayer.setOnPreparedListener(audioPreparedListener);
        mediaPlayer.setOnCompletionListener(audioCompletionListener);
        mediaPlayer.setOnErrorListener(audioErrorListener);
        audioProgressDialog = ProgressDialog.show(this,null,"Loading audio...", true, false);
        mediaPlayer.prepareAsync();
    }

    /**
     * Copies the current position into the bar and re-posts itself one second later only while the
     * player is playing, so polling ends on its own after stop, pause or completion.
     */
    private void primarySeekBarProgressUpdater() {

        progressBar.setProgress(mediaPlayer.getCurrentPosition());

        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            audioProgressHandler.postDelayed(notification,1000);
        }
    }

    /**
     * Stop moves the player to its stopped state, from which startAudio can prepare it again
     * without setting the source.
     */
    private void stopAudio(){
        mediaPlayer.stop();
        audioButton.setSelected(false);
    }

    /**
     * Called from lifecycle callbacks where the player may be idle or already stopped; pause and
     * stop throw in such states, so any exception is logged and ignored.
     */
    private void stopPlayingMedia() {
        try{
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
        catch(Exception e){
            Log.e(TAG, "Unable to stop playing media.");
        }
    }

    /**
     * Keeps the poem text below the header by padding the WebView top with the header's current
     * height, re-run whenever a layout pass changes it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener poemHeaderLayoutChanged = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            poemWebView.setPadding(0,poemHeaderView.getHeight(),0,0);
        }
    };

    /**
     * Passes results on to the share provider only when it implements ActivityListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareProvider instanceof ActivityListener) {
            ((ActivityListener) shareProvider).onActivityResultReceived(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters here: loadPoem sets poem and poet, which loadAudio, showPoem and the click
     * handlers read. The header listener is registered first so the padding applies from the first
     * layout pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poem);

        tracker.start(GAConstants.GA_ACCT, 20, this);

        poemHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(poemHeaderLayoutChanged);

        loadPoem();
        loadAudio();
        bindToButtons();
        showPoem();

        Util.resume(this);

    }

    /**
     * Stops playback, clears polling and then releases the player; mediaPlayer must not be used
     * after this.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        stopPlayingMedia();
        // The progress updater reads the player, so it goes before the player is released.
        audioProgressHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        tracker.stop();
    }

    @Override
    public void onResume(){
        Util.resume(this);
        tracker.start(GAConstants.GA_ACCT, 20, this);
        super.onResume();
    }

    /**
     * Stops any playback when the screen leaves the foreground, so a later tap must prepare the
     * audio again.
     */
    @Override
    public void onPause(){
        super.onPause();
        stopPlayingMedia();
    }

    /**
     * Fills the views from poem and poet: favorite state, font size from preferences, and the poem
     * HTML loaded with no base URL. It also sets the title and poet name parsed as HTML, and an
     * upper-cased, underlined byline that opens the poet's page.
     */
    private void showPoem(){

        try{
            favorites = new Favorites(this);
            boolean favorite = favorites.isFavorite( poem.getPoemId());
            favoritesButton.setSelected(favorite);

        } catch (SQLException e){
            Log.e(getLocalClassName(), "Couldn't load favorites",e);
        }

        tSize = PreferenceUtilities.getPref(this, "FONT_SIZE", DEFAULT_TEXT_SIZE);

        webSettings = poemWebView.getSettings();
        webSettings.setDefaultFontSize((int) tSize);
        poemWebView.loadDataWithBaseURL(null, poem.getStory(), "text/html",
                                        "utf-8", null);
        poemWebView.invalidate();

        authorNameMoreView.setText(Html.fromHtml(poet.getFullName()));
        titleView.setText(Html.fromHtml(poem.getTitle()));

        SpannableString authorNameUnderlined = new SpannableString(Html.fromHtml(poet.getFullName().toUpperCase()));
        authorNameUnderlined.setSpan(new UnderlineSpan(), 0, authorNameUnderlined.length(), 0);
        authorNameView.setText(authorNameUnderlined);

        // The magazine icon stays visible only for poems whose source is Magazine.
        if (poem.getSource() != Poem.Source.Magazine) magazineView.setVisibility(View.GONE);
    }

    /**
     * Wires each button to its listener; the byline opens the poet's page and the more view lists
     * the poet's poems.
     */
    private void bindToButtons(){
        moreView.setOnClickListener(moreViewClickListener);
        audioButton.setOnClickListener(audioButtonClickListener);
        decreaseFontButton.setOnClickListener(decreaseFontButtonListener);
        increaseFontButton.setOnClickListener(increaseFontButtonListener);
        favoritesButton.setOnClickListener(favoritesButtonListener);
        shareButton.setOnClickListener(shareButtonListener);
        authorNameView.setOnClickListener(poetViewClickListener);
    }

    /**
     * Looks up the poem by the id extra and caches its poet; on a database error both fields stay
     * null.
     */
    private void loadPoem() {

        int id = getIntent().getIntExtra(BUNDLE_POEM_ID,-1);
        try{
            Poems poems = new Poems(this);
            poem = poems.get(id);
            poet = poem.getPoet();

        } catch (SQLException e){
            Log.e("Poem", "Could not find poem", e);
        }
    }

    /**
     * Points the player at the poem's remote audio file, built from its audio name. When the poem
     * has no audio or the source can't be set, the audio button and its parent's second child are
     * hidden.
     */
    private void loadAudio(){

        if (poem.hasAudio()){
            try{

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(String.format("%s/%s", "http://www.poetry-app.example/audio", poem.getAudio()));

            }
            catch (IOException ex){
                Toast.makeText(this, "Couldn't stream audio", Toast.LENGTH_SHORT).show();
                audioButton.setVisibility(View.GONE);
                ((ViewGroup) audioButton.getParent()).getChildAt(1).setVisibility(View.GONE);
            }
        }
        else{
            audioButton.setVisibility(View.GONE);
            ((ViewGroup) audioButton.getParent()).getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the poet's info page, passing the poet id.
     */
    private void showPoet(){

        Intent intent = new Intent(this, PoetInfoActivity.class);
        intent.putExtra(PoetInfoActivity.BUNDLE_POET_ID, poet.getId());

        startActivity(intent);
    }

    /**
     * Lists the poet's poems; the id is sent as text because PoemListActivity receives its search
     * value as a string and parses it.
     */
    private void showMore(){
        Intent intent = new Intent(this, PoemListActivity.class);
        intent.putExtra(PoemListActivity.BUNDLE_LIST_TYPE, PoemListActivity.PoemListType.Poet.name());
        intent.putExtra(PoemListActivity.BUNDLE_SEARCH, String.valueOf(poet.getId()));

        startActivity(intent);
    }

    /**
     * Reloads the poem HTML into the WebView when it receives any message.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            poemWebView.loadDataWithBaseURL(null,
                                            poem.getStory(), "text/html",
                                            "utf-8", null);
            poemWebView.invalidate();
        }
    };
}
