/*
 * Walks the list screens of a freshly installed database. The Find buttons and the mood, subject
 * and poet lists each open a PoemListActivity whose header shows a title, a count and, for
 * categories, a colour. The tests also cover the audio list's sorts, the favorites tab, search and
 * the tab bar. tapCategory and started read back what a screen did, and TestApp.next supplies the
 * screen that a click asked for.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.symetor.AppSuite.POETRY.logic.Favorites;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.ui.activities.DiscoverActivity;
import org.symetor.AppSuite.POETRY.ui.activities.EmotionListActivity;
import org.symetor.AppSuite.POETRY.ui.activities.InfoActivity;
import org.symetor.AppSuite.POETRY.ui.activities.LaunchPoetryApp;
import org.symetor.AppSuite.POETRY.ui.activities.PoemActivity;
import org.symetor.AppSuite.POETRY.ui.activities.PoemListActivity;
import org.symetor.AppSuite.POETRY.ui.activities.PoetListActivity;
import org.symetor.AppSuite.POETRY.ui.activities.SearchActivity;
import org.symetor.AppSuite.POETRY.ui.activities.SubjectListActivity;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * install sets this afresh before every test, and start builds its intents from it.
     */
    private Context app;

    @Before
    public void install() throws Exception {
        app = TestApp.install();
    }

    /**
     * Starts a screen with a bare intent that has no extras.
     */
    private <T extends Activity> T start(Class<T> activity) {
        return TestApp.start(activity, new Intent(app, activity));
    }

    private static List<String> titles(PoemListActivity list) {
        List<String> titles = new ArrayList<String>();
        // Reads the titles in the adapter's order, so the sort tests see the order shown.
        for (int i = 0; i < list.getListAdapter().getCount(); i++) {
            titles.add(((Poem) list.getListAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** Taps the category list's item and reads the poem list's header: title, count and colour. */
    private static List<Object> tapCategory(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.generic_list);
        shadowOf(list).performItemClick(position);
        PoemListActivity poems = TestApp.next(screen, PoemListActivity.class);
        // The count is worded by number: "3 poems", "1 poem", or "No results" for none, as the
        // other tests show.
        return List.of(TestApp.text(poems, R.id.category_title), TestApp.text(poems, R.id.category_count),
                ((ColorDrawable) poems.findViewById(R.id.categoryHeader).getBackground()).getColor());
    }

    @Test
    public void findButtonsOpenTheirListsAndBackOpensTheSplash() {
        SearchActivity find = start(SearchActivity.class);
        find.findViewById(R.id.btnMood).performClick();
        TestApp.next(find, EmotionListActivity.class);
        find.findViewById(R.id.btnSubject).performClick();
        TestApp.next(find, SubjectListActivity.class);
        find.findViewById(R.id.btnPoet).performClick();
        TestApp.next(find, PoetListActivity.class);
        find.findViewById(R.id.btnAudio).performClick();
        // Audio opens a list with no category, titled Online Audio and shown alphabetically by
        // title.
        PoemListActivity audio = TestApp.next(find, PoemListActivity.class);
        assertEquals("Online Audio", TestApp.text(audio, R.id.category_title));
        assertEquals(List.of("Grandfather's Garden", "Letters I Did Not Send", "Morning Kettle", "Sparrow Morning"), titles(audio));

        // Back on Find starts the splash with FLAG_ACTIVITY_CLEAR_TOP; masking the flags checks
        // that bit whatever other flags are set.
        find.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent splash = shadowOf(find).getNextStartedActivity();
        assertEquals(LaunchPoetryApp.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void moodListOpensItsPoemsUnderItsColour() {
        EmotionListActivity moods = start(EmotionListActivity.class);
        assertEquals(4, ((ListView) moods.findViewById(R.id.generic_list)).getAdapter().getCount());
        // The header colour equals Color.parseColor of the stored string, fully opaque as
        // getColorValue(true) gives it; list rows use the default form, whose alpha is 0xE6.
        assertEquals(List.of("Joyful", "3 poems", Color.parseColor("#B8860B")), tapCategory(moods, 0));
    }

    @Test
    public void subjectListShowsIconsAndOpensItsPoemsUnderItsColour() {
        SubjectListActivity subjects = start(SubjectListActivity.class);
        ListView list = subjects.findViewById(R.id.generic_list);
        // populateItems lays out the rows so that getChildAt finds a row to read the icon from.
        shadowOf(list).populateItems();
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.subject_icon)).getDrawable());
        assertEquals(List.of("Nature", "4 poems", Color.parseColor("#3E6B2F")), tapCategory(subjects, 0));
    }

    @Test
    public void poetListIsByFormalNameAndOpensThePoetsPoems() {
        PoetListActivity poets = start(PoetListActivity.class);
        ListView list = poets.findViewById(R.id.generic_list);
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i)).getText().toString());
        // Formal names put the last name first and are sorted by it here, so position 1 is Calder,
        // Ines, who has two poems.
        assertEquals(List.of("Brightwater, Jonah", "Calder, Ines", "Fenn, Tobias", "Quill, Mara"), names);
        shadowOf(list).performItemClick(1);
        PoemListActivity poems = TestApp.next(poets, PoemListActivity.class);
        assertEquals("Calder, Ines", TestApp.text(poems, R.id.category_title));
        assertEquals("2 poems", TestApp.text(poems, R.id.category_count));

        ListView poemList = poems.getListView();
        shadowOf(poemList).performItemClick(1);
        Intent opened = shadowOf(poems).getNextStartedActivity();
        assertEquals(PoemActivity.class.getName(), opened.getComponent().getClassName());
        // The opened poem is chosen by its "id" extra, which must match the tapped row's poem.
        assertEquals(((Poem) poemList.getItemAtPosition(1)).getPoemId(), opened.getIntExtra("id", -1));
    }

    @Test
    public void poemListSortsByFirstLineAndByPoet() {
        PoemListActivity audio = TestApp.start(PoemListActivity.class, new Intent(app, PoemListActivity.class)
                .putExtra("ListType", PoemListActivity.PoemListType.Audio.name()));
        audio.findViewById(R.id.btn_first_line).performClick();
        // Sorting by first line changes the title order above, and the pressed segment stays
        // selected.
        assertEquals(List.of("Sparrow Morning", "Grandfather's Garden", "Letters I Did Not Send", "Morning Kettle"), titles(audio));
        assertTrue(audio.findViewById(R.id.btn_first_line).isSelected());
        audio.findViewById(R.id.btn_poet).performClick();
        // Sorting by poet reorders the same four titles again.
        assertEquals(List.of("Sparrow Morning", "Letters I Did Not Send", "Grandfather's Garden", "Morning Kettle"), titles(audio));
    }

    @Test
    public void favoritesTabListsFavoritesOrNoResults() throws Exception {
        DiscoverActivity discover = start(DiscoverActivity.class);
        discover.findViewById(R.id.tab3).performClick();
        PoemListActivity none = TestApp.next(discover, PoemListActivity.class);
        assertEquals("Selected Favorites", TestApp.text(none, R.id.category_title));
        // With no favorites the header shows No results rather than a count of zero.
        assertEquals("No results", TestApp.text(none, R.id.category_count));

        // Poem 6 is added to Favorites directly; the next tap opens a new list that reads it.
        new Favorites(app).add(6);
        discover.findViewById(R.id.tab3).performClick();
        PoemListActivity one = TestApp.next(discover, PoemListActivity.class);
        // A single poem takes the singular wording.
        assertEquals("1 poem", TestApp.text(one, R.id.category_count));
        assertEquals(List.of("Two Cups"), titles(one));
    }

    private PoemListActivity search(String term) {
        SearchActivity find = start(SearchActivity.class);
        EditText field = find.findViewById(R.id.edittext);
        field.setText(term);
        // The IME search action is what submits the term.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return TestApp.next(find, PoemListActivity.class);
    }

    @Test
    public void searchFindsTitleTextAndPoetMatchesOrNone() {
        // Search matches poet names as well as titles and text: quill finds Mara Quill's three
        // poems, gutters a line of text, and Morning two titles.
        PoemListActivity byPoet = search("quill");
        // The search term itself becomes the header title.
        assertEquals("quill", TestApp.text(byPoet, R.id.category_title));
        assertEquals("3 poems", TestApp.text(byPoet, R.id.category_count));
        assertEquals(List.of("Rain Ledger"), titles(search("gutters")));
        assertEquals(List.of("Morning Kettle", "Sparrow Morning"), titles(search("Morning")));
        assertEquals("No results", TestApp.text(search("zebra"), R.id.category_count));

        SearchActivity find = start(SearchActivity.class);
        EditText field = find.findViewById(R.id.edittext);
        field.setText("stone");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String stone = PoemListActivity.class.getName() + " Search stone";
        assertEquals("the search action starts one list", List.of(stone), started(find));
        // Enter, sent as a down and an up event, must add exactly one list start, not one per key
        // event.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("one press of Enter starts one list", List.of(stone), started(find));
    }

    private static List<String> started(Activity from) {
        List<String> started = new ArrayList<String>();
        // Draining getNextStartedActivity until null empties the queue, so each call sees only the
        // starts made since the previous call.
        for (Intent list; (list = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Each entry joins the class name, the list type and the search term, as in the Search
            // stone entry built above.
            started.add(list.getComponent().getClassName() + " " + list.getStringExtra(PoemListActivity.BUNDLE_LIST_TYPE)
                    + " " + list.getStringExtra(PoemListActivity.BUNDLE_SEARCH));
        }
        return started;
    }

    @Test
    public void tabBarOpensEachTabAndShowsWhichIsSelected() {
        // Each tab click is made on the Info screen, and the screen it starts is checked for which
        // tab shows as selected.
        InfoActivity info = start(InfoActivity.class);
        info.findViewById(R.id.tab1).performClick();
        TestApp.next(info, DiscoverActivity.class);
        assertTrue(info.findViewById(R.id.tab1).isSelected());
        info.findViewById(R.id.tab2).performClick();
        SearchActivity find = TestApp.next(info, SearchActivity.class);
        assertTrue(find.findViewById(R.id.tab2).isSelected());
        assertTrue(!find.findViewById(R.id.tab1).isSelected());
        info.findViewById(R.id.tab3).performClick();
        TestApp.next(info, PoemListActivity.class);
        info.findViewById(R.id.tab4).performClick();
        InfoActivity again = TestApp.next(info, InfoActivity.class);
        assertTrue(again.findViewById(R.id.tab4).isSelected());
        assertTrue(!again.findViewById(R.id.tab3).isSelected());
    }
}
