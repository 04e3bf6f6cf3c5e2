/*
 * Checks small rules of the poem model and of the poem and favorites logic under Robolectric. The
 * first test needs only a bare Poem. The other two first call TestApp.install so the poem database
 * is in place before Poems or Favorites read it, and the mood test then changes that database
 * under the Poems instance it already built.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.symetor.AppSuite.POETRY.common.sharing.CustomShare;
import org.symetor.AppSuite.POETRY.logic.Favorites;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.models.Poem;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void poemSourceAudioTitleAndShareUrlRules() {
        Poem poem = new Poem();
        // Only the exact value "PoetryMagazine" maps to Magazine: lowercase "magazine" and null
        // both come back as Unknown.
        poem.setSource("PoetryMagazine");
        assertEquals(Poem.Source.Magazine, poem.getSource());
        poem.setSource("magazine");
        assertEquals(Poem.Source.Unknown, poem.getSource());
        poem.setSource(null);
        assertEquals(Poem.Source.Unknown, poem.getSource());

        assertFalse(poem.hasAudio());
        // The literal string "NULL" has to count as no audio, the same as never setting any.
        poem.setAudio("NULL");
        assertFalse(poem.hasAudio());
        poem.setAudio("a.mp3");
        assertTrue(poem.hasAudio());

        // The title rule expected here: a quoted phrase is the title by itself, and otherwise the
        // text before a colon is, so "Ode: to Joy" gives "Ode".
        poem.setTitle("\"Hope\" is here");
        assertEquals("Hope", poem.getJustTextTitle());
        poem.setTitle("Ode: to Joy");
        assertEquals("Ode", poem.getJustTextTitle());

        poem.setPoemId(7);
        // The id 7 goes into the path, and the campaign value "mobile+sharing" appears with its
        // plus sign percent-encoded as %2B.
        assertEquals("http://www.poems.example/poem/7?utm_source=Email&utm_medium=android&utm_campaign=mobile%2Bsharing",
                poem.getShareUrl(CustomShare.SharingMethod.Email));
    }

    @Test
    public void moodAndSubjectSearchKeepsTheMoodsPoemsWhenTheSubjectQueryFails() throws Exception {
        Context app = TestApp.install();
        Poems poems = new Poems(app);
        // This is taken before the join table is dropped, so it counts the poems for mood 1 alone.
        int moodPoems = poems.findPoemsByEmotion(1).size();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath(Constants.DB_POEMS).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // With the poem-to-subject table gone, the subject part of the combined search cannot
        // succeed, and the test expects the mood's poems back rather than an empty or failed
        // result.
        database.execSQL("DROP TABLE mobile_poems_to_subject");
        database.close();
        assertEquals(moodPoems, poems.findPoemsByEmotionAndSubject(1, 1).size());
    }

    @Test
    public void favoritesAreListedOnceAndRemovedWhole() throws Exception {
        Context app = TestApp.install();
        Favorites favorites = new Favorites(app);
        // On a fresh install the list of favorites is null, not an empty list.
        assertNull(favorites.findAll());
        favorites.add(2);
        // Adding 2 twice and then 9 must still list only two favorites.
        favorites.add(2);
        favorites.add(9);
        assertEquals(2, favorites.findAll().size());
        // One remove must clear poem 2 completely, even though it was added twice.
        favorites.remove(2);
        assertFalse(favorites.isFavorite(2));
        assertTrue(favorites.isFavorite(9));
    }
}
