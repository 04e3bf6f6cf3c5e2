/*
 * Opens the favorites SQLite database under the name Constants.DB_FAVS and, the first time the
 * platform creates it, makes its single poems table with one poem_id per row.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.symetor.AppSuite.POETRY.Constants;

/** Helper for the favorites database, which holds the ids of the favorite poems
 */
public class FavoriteDatabaseHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade is empty, so raising this number changes no existing table.
     */
    private static final int DATABASE_VERSION = 1;

    public FavoriteDatabaseHelper(Context context) {
        super(context, Constants.DB_FAVS, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE poems (poem_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
