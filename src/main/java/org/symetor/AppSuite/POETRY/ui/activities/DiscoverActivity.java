/*
 * Runs a screen that pairs a subject list with an emotion list and shows the poems that match
 * both. The two lists load all subjects and emotions on background tasks. A spin can come from
 * onCreate, the spin button or a phone shake. It shows an animation right away, and after a delay
 * it picks a random item in each list, retrying until both lists have items. When a list's
 * selection changes and neither list is scrolling, updatePoems queries poems for the pair of
 * current items, shuffles them and shows them with their count. Tapping a poem opens PoemActivity
 * for that poem.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.inject.Inject;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.logic.Emotions;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.logic.Subjects;
import org.symetor.AppSuite.POETRY.models.Emotion;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.models.Subject;
import org.symetor.AppSuite.POETRY.ui.adapters.DiscoverEmotionAdapter;
import org.symetor.AppSuite.POETRY.ui.adapters.DiscoverSubjectAdapter;
import org.symetor.AppSuite.POETRY.ui.adapters.PoemListAdapter;
import org.symetor.AppSuite.POETRY.ui.custom.HorizontalListView;
import org.symetor.AppSuite.POETRY.ui.custom.ShakeEventListener;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class DiscoverActivity extends RoboActivity {

    /**
     * Milliseconds before a queued spin message is handled; the same delay spaces the retries
     * while the lists are still empty.
     */
    private final static int LIST_POPULATION_DELAY = 2000;
    /**
     * One tracker shared by the class; each activity starts it in onCreate and stops it in
     * onDestroy.
     */
    private final static GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

    @Inject
    SensorManager sensorManager;

    @Inject
    ShakeEventListener shakeEventListener;

    @InjectView(R.id.inventoryCount)
    TextView countView;

    @InjectView(R.id.inventoryLabel)
    TextView countLabel;

    @InjectView(R.id.emotionList)
    HorizontalListView emotionView;

    @InjectView(R.id.subjectList)
    HorizontalListView subjectView;

    @InjectView(R.id.poemScroll)
    ListView poemList;

    @InjectView(R.id.btn_spin)
    ImageButton spinButton;

    @InjectView(R.id.spinner_animation)
    View animationView;

    AnimationDrawable spinAnimation;

    private boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover);

        tracker.start(GAConstants.GA_ACCT, 20, this);

        registerListeners();

        // The two loads finish in no fixed order, which is why spinCategories checks both adapters
        // before picking anything.
        subjectListPopulator.execute();
        emotionListPopulator.execute();

        // Must be set before startSpin, because onSpinStarted calls start on this drawable.
        spinAnimation = (AnimationDrawable)animationView.getBackground();
        startSpin();
    }

    /**
     * Loads every emotion off the main thread. If constructing Emotions throws SQLException, null
     * is returned and passed on to the adapter. Like any AsyncTask, this instance can run only
     * once, here from onCreate.
     */
    private AsyncTask<Void, Void, List<Emotion>> emotionListPopulator = new AsyncTask<Void, Void, List<Emotion>>() {
        @Override
        protected List<Emotion> doInBackground(Void... params) {

            List<Emotion> emotions = null;
            try {
                Emotions e = new Emotions(DiscoverActivity.this);
                emotions = e.findAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return emotions;
        }

        @Override
        protected void onPostExecute(List<Emotion> emotions) {

            // onPostExecute runs on the main thread, where views can be changed. Attaching
            // itemChangedListener only once the adapter is in place means no poem update starts
            // before this list has data.
            DiscoverEmotionAdapter emotionAdapter = new DiscoverEmotionAdapter(DiscoverActivity.this, emotions);
            emotionView.setAdapter(emotionAdapter);
            emotionView.setOnItemChangedListener(itemChangedListener);
        }
    };

    /**
     * Same flow as the emotion loader, but for subjects.
     */
    private AsyncTask<Void, Void, List<Subject>> subjectListPopulator = new AsyncTask<Void, Void, List<Subject>>() {
        @Override
        protected List<Subject> doInBackground(Void... params) {

            List<Subject> subjects = null;
            try {
                Subjects s = new Subjects(DiscoverActivity.this);
                subjects = s.findAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return subjects;
        }

        @Override
        protected void onPostExecute(List<Subject> subjects) {

            DiscoverSubjectAdapter subjectAdapter = new DiscoverSubjectAdapter(DiscoverActivity.this, subjects);
            subjectView.setAdapter(subjectAdapter);
            subjectView.setOnItemChangedListener(itemChangedListener);
        }
    };

	@Override
	protected void onStop() {
		// Stops shake events from starting spins while the screen is not visible; onResume
		// registers the listener again.
		sensorManager.unregisterListener(shakeEventListener);
		super.onStop();
	}
	
	@Override
	public void onResume(){
		// Registers the shake listener each time the activity returns to the foreground, pairing
		// with the unregister in onStop.
		sensorManager.registerListener(shakeEventListener, 
                                       sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                       SensorManager.SENSOR_DELAY_UI);
        super.onResume();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tracker.stop();
    }

    private void registerListeners() {
		
		shakeEventListener.setOnShakeListener(shakeListener);

        sensorManager.registerListener(shakeEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);

        spinButton.setOnClickListener(spinClickListener);

        poemList.setOnItemClickListener(poemClickedListener);
	}

    private void buildSubjectList(){
        try {
            Subjects s = new Subjects(this);
            DiscoverSubjectAdapter subjectAdapter = new DiscoverSubjectAdapter(this, s.findAll());
            subjectView.setAdapter(subjectAdapter);
            subjectView.setOnItemChangedListener(itemChangedListener);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current item of both lists, casting them to Subject and Emotion, and queries the
     * poems tagged with both ids. The shuffle gives a new order on each update. If 12 poems match,
     * countView shows "12". On SQLException the error is logged and the old list and count stay.
     */
    private void updatePoems(){
        try {
            Poems poems = new Poems(this);
            Subject subject = (Subject)subjectView.getCurrentItem();
            Emotion emotion = (Emotion)emotionView.getCurrentItem();
            List<Poem> result = poems.findPoemsByEmotionAndSubject(emotion.getId(), subject.getId());
            Collections.shuffle(result);

            PoemListAdapter poemListAdapter = new PoemListAdapter(this, result);
            poemList.setAdapter(poemListAdapter);
            poemListAdapter.notifyDataSetChanged();

            countView.setText(String.valueOf(result.size()));
        } catch (SQLException e) {
            Log.e("Discovery", "SQL Exception", e);
        }
    }

    /**
     * Shows the animation and hides the lists at once; the actual random pick happens
     * LIST_POPULATION_DELAY ms later, in spinIfPossible.
     */
    private void startSpin() {

        onSpinStarted();
        generateSpinMessage();
    }

    private void generateSpinMessage() {
        // The message carries no fields, because spinHandler treats any message as a spin request.
        Message initialMessage = new Message();
        spinHandler.sendMessageDelayed(initialMessage, LIST_POPULATION_DELAY);
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * touch views.
     */
    private Handler spinHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            spinIfPossible();
        }
    };

    public void spinCategories() {

        // getRealCount <= 0 covers an adapter that loaded an empty list. While either list lacks
        // items, a new message is queued every LIST_POPULATION_DELAY ms until both have some.
        if (subjectView.getAdapter() == null || subjectView.getAdapter().getRealCount() <= 0 ||
            emotionView.getAdapter() == null || emotionView.getAdapter().getRealCount() <= 0 ) {
            //we don't have any items listed yet apparently, so create a new spin message to retry
            generateSpinMessage();
        }
        else {
            spinList(subjectView);
            spinList(emotionView);
        }
    }

    private void spinList(HorizontalListView list) {

        // nextInt(max) picks an index in [0, max); with 5 real items and a pick of 3, the
        // selection becomes MIDDLE + 3. spinCategories calls this only once max > 0, which nextInt
        // requires.
        Random random = new Random();
        int max = list.getAdapter().getRealCount();
        int index = random.nextInt(max);

        list.setSelection(list.getAdapter().MIDDLE + index);
    }

    private void spinIfPossible() {

        // The animation stops and the lists reappear even when spinCategories only queued a retry;
        // that retry calls this method again.
        spinCategories();
        onSpinStopped();
    }

    private ShakeEventListener.OnShakeListener shakeListener = new ShakeEventListener.OnShakeListener(){
		@Override
		public void onShake() {
            // Logs the same event label as the spin button.
            tracker.trackEvent("", "Select", "Button: Spin", -1);
            startSpin();
		}
    };

    private View.OnClickListener spinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startSpin();
        }
    };

    /**
     * Shared by both lists; updatePoems needs the current items of both, so running it only when
     * neither list is scrolling gives one query after a spin, not one per list.
     */
    private HorizontalListView.OnItemChangedListener itemChangedListener = new HorizontalListView.OnItemChangedListener() {
        @Override
        public void onItemChanged() {
            //if the other list is currently scrolling, leave the update to it.
            if (!subjectView.isScrolling() && !emotionView.isScrolling()) {
                updatePoems();
            }
        }
    };

    private AdapterView.OnItemClickListener poemClickedListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent poemIntent = new Intent(DiscoverActivity.this, PoemActivity.class);
            // The row id from the list adapter is narrowed to int and sent as the poem id extra.
            poemIntent.putExtra(PoemActivity.BUNDLE_POEM_ID, (int)id);
            startActivity(poemIntent);
        }
    };

    /**
     * GONE takes the lists and count out of the layout, so the animation view takes their space
     * until onSpinStopped reverses each change.
     */
    private void onSpinStarted(){

        spinAnimation.start();
        hideView(emotionView);
        hideView(subjectView);
        hideView(countView);
        hideView(countLabel);
        showView(animationView);
    }

    private void onSpinStopped(){

        hideView(animationView);
        showView(emotionView);
        showView(subjectView);
        showView(countView);
        showView(countLabel);

        spinAnimation.stop();
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE frees the view's layout space, unlike INVISIBLE.
     */
    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

}
