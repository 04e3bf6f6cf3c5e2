/*
 * Search screen: four category buttons open browse lists, and the text field's action opens a poem
 * search. One listener serves all four buttons and picks the target activity from the clicked
 * view's id; only the audio button adds a list type, while the others start with an empty extras
 * bundle. The analytics tracker is started in onCreate and stopped in onDestroy, and the back key
 * sends the user to the launch screen.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.Util;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class SearchActivity extends RoboActivity {

    private static final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

    @InjectView(R.id.btnMood) private View moodButton;
    @InjectView(R.id.btnSubject) private View subjectButton;
    @InjectView(R.id.btnPoet) private View poetButton;
    @InjectView(R.id.btnAudio) private View audioButton;
    @InjectView(R.id.edittext) private EditText searchField;

    private View.OnClickListener categoryButtonClicked  = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Util.wait(SearchActivity.this);

            Bundle b = new Bundle();
            Class<?> clazz;
            // Branches on the view id, so this one listener must be attached to each button in
            // onCreate; an unknown id returns before any activity starts or any event is logged.
            switch (view.getId()) {
                case R.id.btnMood:
                    clazz = EmotionListActivity.class;
                    break;
                case R.id.btnSubject:
                    clazz = SubjectListActivity.class;
                    break;
                case R.id.btnPoet:
                    clazz = PoetListActivity.class;
                    break;
                case R.id.btnAudio:
                    clazz = PoemListActivity.class;
                    // The audio listing reuses the poem list activity, so the list type tells it
                    // which poems to show; the mood, subject and poet screens need no extras.
                    b.putString(PoemListActivity.BUNDLE_LIST_TYPE, PoemListActivity.PoemListType.Audio.name());
                    break;
                default:
                    return;
            }

            Intent listingIntent = new Intent(SearchActivity.this, clazz);
            listingIntent.putExtras(b);
            startActivity(listingIntent);

            // The label uses the fully qualified class name, e.g. "Button: Browse by
            // org.symetor.AppSuite.POETRY.ui.activities.PoetListActivity"; -1 stands
            // for no value.
            tracker.trackEvent(
                    "",      // Category
                    "Select",       // Action
                    String.format("Button: Browse by %s", clazz.getName()), // Label
                    -1);           // Value
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find);
        Util.resume(this);

        tracker.start(GAConstants.GA_ACCT, 20, this);

        moodButton.setOnClickListener(categoryButtonClicked);
        subjectButton.setOnClickListener(categoryButtonClicked);
        poetButton.setOnClickListener(categoryButtonClicked);
        audioButton.setOnClickListener(categoryButtonClicked);
        searchField.setOnEditorActionListener(searchAction);
    }

    /**
     * The search field's action lists the poems that match its term. Enter calls it for key-down
     * and again for key-up; only the key-down starts the list.
     */
    private TextView.OnEditorActionListener searchAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // A null event, as when the action comes from the soft keyboard's action button rather
            // than a key, passes this check and starts the search.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
            Intent searchIntent = new Intent(SearchActivity.this, PoemListActivity.class);
            searchIntent.putExtra(PoemListActivity.BUNDLE_LIST_TYPE, PoemListActivity.PoemListType.Search.name());
            // The field's text is sent as is, including an empty term.
            searchIntent.putExtra(PoemListActivity.BUNDLE_SEARCH, view.getText().toString());
            startActivity(searchIntent);
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tracker.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Util.wait(this);

            Intent mainIntent = new Intent(this, LaunchPoetryApp.class);
            // CLEAR_TOP closes any activities above an existing launch screen in the task instead
            // of leaving them on the back stack.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }

        // Super still runs for every key, back included, after the launch intent has been started.
        return super.onKeyDown(keyCode, event);
    }
}
