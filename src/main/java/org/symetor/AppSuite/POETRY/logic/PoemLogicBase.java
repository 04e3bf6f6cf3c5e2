/*
 * Gives each logic class the shared database helper, its context and a DAO for its entity type
 * with integer ids. Subclasses choose the entity class; the constructor throws SQLException if the
 * DAO cannot be created.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/** Base class for all Logic
 *
 */
public abstract class PoemLogicBase<T> {
    protected PoemDatabaseHelper helper;
    protected Dao<T, Integer> dao;
    protected Context context;

    protected PoemLogicBase(Context context, Class<T> clazz) throws SQLException {
        this.context = context;
        this.helper = PoemDatabaseHelper.getInstance(context);
        // This DAO comes straight from getDao and is not stored in the helper's cached fields, so
        // close() on the helper does not clear it.
        this.dao = helper.getDao(clazz);
    }
}
