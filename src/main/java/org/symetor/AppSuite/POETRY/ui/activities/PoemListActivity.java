/*
 * Lists poems for one category, chosen by the ListType extra, with an optional Search extra
 * holding an id or a search term. onCreate resolves the type and calls populateList. That method
 * queries the matching store, fills the header with a name and count, and hands the list to an
 * adapter sorted by title. The segmented sort buttons re-sort the same list in place and tell the
 * adapter the new field. Tapping a row opens PoemActivity for that poem.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.symetor.AppSuite.POETRY.GAConstants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.Util;
import org.symetor.AppSuite.POETRY.logic.Emotions;
import org.symetor.AppSuite.POETRY.logic.Favorites;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.logic.Poets;
import org.symetor.AppSuite.POETRY.logic.Subjects;
import org.symetor.AppSuite.POETRY.models.Emotion;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.models.Poet;
import org.symetor.AppSuite.POETRY.models.Subject;
import org.symetor.AppSuite.POETRY.ui.adapters.PoemListAdapter;
import org.symetor.AppSuite.POETRY.ui.custom.SegmentedRadioGroup;

import roboguice.activity.RoboListActivity;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class PoemListActivity extends RoboListActivity {

    private static final String TAG = "POEMLIST";

    public static final String BUNDLE_LIST_TYPE = "ListType";
    public static final String BUNDLE_SEARCH = "Search";
    /**
     * Fixed header titles for the two list types that have no record to take a name from.
     */
    private static final String FAVORITES_TITLE = "Selected Favorites";
    private static final String AUDIO_TITLE = "Online Audio";

    private static final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

    private List<Poem> poemList;

    @InjectView(R.id.category_title) private TextView categoryView;
    @InjectView(R.id.category_count) private TextView countView;
    @InjectView(R.id.categoryHeader) private View headerView;
    @InjectView(R.id.segment_text) private  SegmentedRadioGroup sortChoices;

    /**
     * Must be the name of a PoemListType constant; valueOf in onCreate throws for any other value.
     */
    @InjectExtra(BUNDLE_LIST_TYPE) String listTypeName;
    /**
     * A numeric id for Poet, Subject and Emotion lists, the raw search term for Search, and not
     * read by Favorites or Audio.
     */
    @InjectExtra(optional = true, value = BUNDLE_SEARCH) String searchCriteria;

    private PoemListAdapter poemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poem_list);

        Util.resume(this);
        tracker.start(GAConstants.GA_ACCT, 20, this);

        sortChoices.setOnCheckedChangeListener(onCheckedChangeListener);

        PoemListType listType = PoemListType.valueOf(listTypeName);
        populateList(listType, searchCriteria);


    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Opens the tapped poem by id after Util.wait, which PoemActivity pairs with Util.resume. The
     * pick is logged with the title as label and the id as value.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Poem selectedPoem = poemAdapter.getItem(position);

        Util.wait(this);
        Intent intent = new Intent(v.getContext(), PoemActivity.class);
        intent.putExtra(PoemActivity.BUNDLE_POEM_ID, selectedPoem.getPoemId());
        startActivity(intent);
        tracker.trackEvent(TAG, "Select", selectedPoem.getTitle(), selectedPoem.getPoemId());
    }

    /**
     * Maps the checked segment to a sort field; any id other than the first-line and poet buttons
     * sorts by title.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            PoemSorter.SortField sft = PoemSorter.SortField.TITLE;    //DEFAULT

            switch (checkedId)
            {
                case R.id.btn_first_line:
                    sft =  PoemSorter.SortField.FIRST_LINE;
                    break;
                case R.id.btn_poet:
                    sft = PoemSorter.SortField.LAST_NAME;
                    break;
                default:
                    sft = PoemSorter.SortField.TITLE;
                    break;
            }

            sortOnField(sft);
        }
    };

    @Override
    protected void onDestroy(){
        super.onDestroy();
        tracker.stop();
    }

    /**
     * Does nothing before a list has loaded. Otherwise it sorts poemList in place on the given
     * field, tells the adapter the field and refreshes it, then marks the matching segment and
     * logs the choice.
     */
    private void sortOnField(PoemSorter.SortField fieldToSortOn){

        if ( poemList != null ) {

            PoemSorter fs = new PoemSorter(fieldToSortOn);
            Collections.sort(poemList, fs);
            poemAdapter.setSortField(fieldToSortOn);
            poemAdapter.notifyDataSetChanged();

            // kinda hacky but synced with indices in layout
            sortChoices.getChildAt(fieldToSortOn.ordinal()).setSelected(true);

            tracker.trackEvent(TAG, "SortButton", String.format("By %s",fieldToSortOn.name()), -1);

        }
    }

    /**
     * Each case loads the poems and fills the header. Poet, Subject and Emotion look up their
     * record by the parsed id for the header name, and Subject and Emotion also color the header.
     * The Favorites case shows a count of 0 for a null result. A database error is logged and no
     * adapter is set.
     */
    private void populateList(PoemListType listType, String searchCriteria){
        try {

            Poems poems = new Poems(this);

            // Parsed once up front; the Search case uses the raw text instead.
            int intSearch = Util.tryParse(searchCriteria);

            switch (listType){
                case Poet:
                    Poets poetData = new Poets(this);
                    Poet poet = poetData.get(intSearch);
                    poemList = poems.findPoemsByPoet(intSearch);

                    populateHeader(poet.getFormalName(), poemList.size());
                    break;
                case Subject:
                    Subjects subjectData = new Subjects(this);
                    Subject subject = subjectData.get(intSearch);
                    poemList = poems.findPoemsBySubject(intSearch);

                    populateHeader(subject.getName(), poemList.size(), subject.getColorValue(true));
                    break;
                case Emotion:
                    Emotions emotionData = new Emotions(this);
                    Emotion emotion = emotionData.get(intSearch);
                    poemList = poems.findPoemsByEmotion(intSearch);

                    populateHeader(emotion.getName(), poemList.size(), emotion.getColorValue(true));
                    break;

                case Favorites:
                    Favorites favoriteData = new Favorites(this);
                    poemList = favoriteData.findAll();

                    if( poemList != null )
                    {
                        populateHeader(FAVORITES_TITLE, poemList.size());
                    }
                    else
                    {
                        populateHeader(FAVORITES_TITLE, 0);

                    }
                    break;
                case Search:
                    poemList = poems.findPoemsByTerm(searchCriteria);

                    populateHeader(searchCriteria, poemList.size());
                    break;
                case Audio:
                    poemList = poems.findPoemsWithAudio();
                    populateHeader(AUDIO_TITLE, poemList.size());
                    break;
            }

            if (poemList != null){

                // A list exactly MAX_POEMS long is taken as capped by the query, so a long toast
                // built from that limit tells the user.
                if( poemList.size() == Poems.MAX_POEMS )
                {
                    String msg = String.format(getString(R.string.search_max_poems),
                                                        Poems.MAX_POEMS);
                    Toast.makeText(this, msg,  Toast.LENGTH_LONG).show();
                }


                // Adapter and list start in title order, matching the default segment.
                poemAdapter = new PoemListAdapter(this, poemList, PoemSorter.SortField.TITLE);
                setListAdapter(poemAdapter);

                sortOnField(PoemSorter.SortField.TITLE);
            }


        } catch (SQLException e){
            Log.e(TAG, "Couldn't load list",e);
        }

    }

    /**
     * Count text: 1 gives "1 poem", 3 gives "3 poems", and 0 or less gives "No results".
     */
    public void populateHeader(String title, int count){

        categoryView.setText(title);

        String sCount;
        if( count > 0 )
        {
            sCount = String.format("%d poem%s", count, (count > 1 ? "s":""));
        }
        else
        {
            sCount = "No results";
        }

        countView.setText(sCount);
    }

    /**
     * Sets the header background to the given color and the title to Util.getCompatibleColor of
     * that color.
     */
    public void populateHeader(String title, int count, int color){

        populateHeader(title, count);
        categoryView.setTextColor(Util.getCompatibleColor(color));
        headerView.setBackgroundColor(color);
    }

    /**
     * Constant names travel as the ListType extra string, so callers such as PoemActivity.showMore
     * send name() and onCreate reads it back with valueOf.
     */
    public enum PoemListType {
        Emotion,
        Favorites,
        Subject,
        Poet,
        Search,
        Audio
    }
}
