/*
 * Keeps the user's favorite poem ids in a separate SQLite database and resolves them into full
 * Poem objects from the poem database. Add, remove and isFavorite work on ids in the favorites
 * table only. findAll first reads every stored id, then loads the matching poems through the
 * ORMLite DAO inherited from the base class.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.symetor.AppSuite.POETRY.models.Poem;

/** Logic for interfacing with the poem favorites database
 */
public class Favorites extends PoemLogicBase<Poem> {
    private final SQLiteDatabase favoritesDatabase;

    public Favorites(Context context) throws SQLException {
        super(context, Poem.class);
        FavoriteDatabaseHelper favoritesHelper = new FavoriteDatabaseHelper(context);
        // The writable database is opened once here and kept for the object's lifetime; nothing in
        // this class closes it.
        favoritesDatabase = favoritesHelper.getWritableDatabase();
    }

    private List<Integer> getAllIds() {
        List<Integer> result = new ArrayList<Integer>();
        // The distinct query returns each id once even if it was inserted more than once.
        Cursor c = favoritesDatabase.query(true, "poems",
                new String[]{"poem_id"}, null, null, null, null, null, null);
        for (boolean hasItem = c.moveToFirst(); hasItem; hasItem = c.moveToNext()) {
            result.add(c.getInt(0));
        }
        c.close();
        return result;
    }

    public List<Poem> findAll() {
        List<Poem> poems = null;
        List<Integer> ids = getAllIds();
        // With no favorites, no query runs and the method returns null, not an empty list; a
        // failed query also leaves null.
        if (ids.size() > 0) {
            QueryBuilder<Poem, Integer> queryBuilder = dao.queryBuilder();
            try {
                // The IN clause returns only poems that still exist in the poem database, so a
                // stale favorite id is silently left out.
                poems = queryBuilder.where().in("poem_id", ids).query();
            } catch (SQLException e) {
            }
        }

        return poems;
    }

    public void add(int poemId) {
        ContentValues values = new ContentValues();
        values.put("poem_id", poemId);
        favoritesDatabase.insert("poems", null, values);
    }

    public boolean isFavorite(int poemId) {
        Cursor result = favoritesDatabase.query("poems", new String[]{"poem_id"},
                "poem_id = ?", new String[]{String.valueOf(poemId)}, null, null, null);
        // Any matching row counts, so an id stored twice is still reported simply as a favorite.
        boolean found = result.getCount() > 0;
        result.close();
        return found;
    }

    public void remove(int poemId) {
        // Deletes every row with this id, so duplicates are removed together.
        favoritesDatabase.delete("poems",
                "poem_id = ?", new String[]{String.valueOf(poemId)});
    }

}
