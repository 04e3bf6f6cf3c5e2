/*
 * Shows every emotion in a plain list. Tapping one opens PoemListActivity in Emotion mode with
 * that emotion's id, then records the choice with analytics.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.sql.SQLException;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.Util;
import org.symetor.AppSuite.POETRY.logic.Emotions;
import org.symetor.AppSuite.POETRY.models.Emotion;
import org.symetor.AppSuite.POETRY.ui.adapters.EmotionListAdapter;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class EmotionListActivity extends RoboActivity {

    private final static GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

	@InjectView(R.id.generic_list)
	ListView emotionList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.general_list);
    	Util.resume(this);

        tracker.start(GAConstants.GA_ACCT, 20, this);

		// The list is read on the main thread during onCreate. On SQLException the error is
		// printed and the list has no adapter.
		buildEmotionList();
	}

	private void buildEmotionList() {
		try {
			Emotions e = new Emotions(this);
			EmotionListAdapter ele = new EmotionListAdapter(this, e.findAll());
			emotionList.setAdapter(ele);
			emotionList.setOnItemClickListener(emotionClickListener);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private AdapterView.OnItemClickListener emotionClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long rowId) {
			// Takes the item from the adapter position rather than the row id.
			Emotion emotion = (Emotion)emotionList.getItemAtPosition(position);
			Util.wait(EmotionListActivity.this);
			Intent poemList = new Intent(view.getContext(), PoemListActivity.class);
			// The list type goes as the enum's name and the search value as the id in text form,
			// so emotion 7 is sent as "7".
			poemList.putExtra(PoemListActivity.BUNDLE_LIST_TYPE, PoemListActivity.PoemListType.Emotion.name());
			poemList.putExtra(PoemListActivity.BUNDLE_SEARCH, String.valueOf(emotion.getId()));
			startActivity(poemList);

            // The emotion id is recorded as the event value next to its name.
            tracker.trackEvent("", "Select", emotion.getName(), emotion.getId());
		}
	};

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tracker.stop();
    }
}
