/*
 * Lists all poets from the poets lookup, sorted by formal name with fast scroll, and opens the
 * poem list for a tapped poet. onCreate starts the shared analytics tracker, loads and sorts the
 * poets, then binds the adapter and click listener; onDestroy stops the tracker.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.Util;
import org.symetor.AppSuite.POETRY.logic.Poets;
import org.symetor.AppSuite.POETRY.models.Poet;
import org.symetor.AppSuite.POETRY.ui.adapters.PoetListAdapter;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class PoetListActivity extends RoboActivity {
    private static final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

    @InjectView(R.id.generic_list)
    ListView poetListView;

    /**
     * Ignores case, so "abc" sorts before "Abd" rather than after every capitalised name.
     */
    private Comparator<Poet> poetComparator = new Comparator<Poet>() {
        @Override
        public int compare(Poet poet, Poet poet1) {
            return poet.getFormalName().compareToIgnoreCase(poet1.getFormalName());
        }
    };

    private AdapterView.OnItemClickListener poetClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Poet poet = (Poet) poetListView.getItemAtPosition(position);
            Util.wait(PoetListActivity.this);

            Intent poemListIntent = new Intent(view.getContext(), PoemListActivity.class);
            poemListIntent.putExtra(PoemListActivity.BUNDLE_LIST_TYPE, PoemListActivity.PoemListType.Poet.name());
            // The poet id goes as a string, the form the poem list reads for its search extra when
            // paired with the Poet list type.
            poemListIntent.putExtra(PoemListActivity.BUNDLE_SEARCH, String.valueOf(poet.getId()));
            startActivity(poemListIntent);

            tracker.trackEvent(
                    "",      // Category
                    "Select",       // Action
                    poet.getFullName(), // Label
                    poet.getId());           // Value
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_list);
        Util.resume(this);

        tracker.start(GAConstants.GA_ACCT, 20, this);

        try {
            Poets poets = new Poets(this);
            List<Poet> visiblePoets = poets.findAll();
            // The list from findAll is sorted in place before the adapter gets it, so row
            // positions follow the sorted order.
            Collections.sort(visiblePoets, poetComparator);

            ListAdapter listAdapter = new PoetListAdapter(this, visiblePoets);
            poetListView.setFastScrollEnabled(true);
            poetListView.setAdapter(listAdapter);
            poetListView.setOnItemClickListener(poetClickedListener);
        } catch (SQLException e) {
            // On a database error the failure is logged and the list gets no adapter or click
            // listener, so it stays empty.
            Log.e(getLocalClassName(), "Couldn't load poets", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the singleton that the static field also holds, ending the session started in
        // onCreate.
        GoogleAnalyticsTracker.getInstance().stop();
    }
}
