/*
 * Lists subjects in the order the subjects lookup returns them and opens the poem list for a
 * tapped subject. onCreate starts the shared analytics tracker and binds the adapter and click
 * listener; onDestroy stops the tracker. A tap sends the Subject list type with the subject's id
 * as text, then logs a select event named after the subject.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.sql.SQLException;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.Util;
import org.symetor.AppSuite.POETRY.logic.Subjects;
import org.symetor.AppSuite.POETRY.models.Subject;
import org.symetor.AppSuite.POETRY.ui.adapters.SubjectListAdapter;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class SubjectListActivity extends RoboActivity {

    private static final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

    @InjectView(R.id.generic_list)
    ListView subjectListView;

    private AdapterView.OnItemClickListener subjectClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The item is read back from the list view at the tapped position, so it matches the
            // adapter's row.
            Subject subject = (Subject) subjectListView.getItemAtPosition(position);

            Util.wait(SubjectListActivity.this);

            Intent poemListIntent = new Intent(view.getContext(), PoemListActivity.class);
            poemListIntent.putExtra(PoemListActivity.BUNDLE_LIST_TYPE, PoemListActivity.PoemListType.Subject.name());
            poemListIntent.putExtra(PoemListActivity.BUNDLE_SEARCH, String.valueOf(subject.getId()));
            startActivity(poemListIntent);

            tracker.trackEvent(
                "",      // Category
                "Select",       // Action
                subject.getName(), // Label
                subject.getId());           // Value
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_list);
        Util.resume(this);

        tracker.start(GAConstants.GA_ACCT, 20, this);

        try {
            Subjects subjects = new Subjects(this);
            // Unlike the poet list, no sorting or fast scroll is applied here.
            ListAdapter listAdapter = new SubjectListAdapter(this, subjects.findAll());

            subjectListView.setAdapter(listAdapter);
            subjectListView.setOnItemClickListener(subjectClickListener);
        } catch (SQLException e) {
            // A database error prints the stack trace and leaves the list with no adapter, so it
            // shows nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the session begun in onCreate on the shared singleton tracker.
        tracker.stop();
    }
}
