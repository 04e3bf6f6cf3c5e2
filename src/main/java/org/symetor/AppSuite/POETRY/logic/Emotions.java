/*
 * Reads emotion rows through the shared poem database helper. Both lookups swallow SQL errors and
 * return null, so callers must handle null as well as an empty result.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.Context;

import com.google.inject.Inject;

import java.sql.SQLException;
import java.util.List;

import org.symetor.AppSuite.POETRY.models.Emotion;

/** Logic for dealing with emotions in the database
 *
 */
public class Emotions extends PoemLogicBase<Emotion> {
    @Inject
    public Emotions(Context context) throws SQLException {
        super(context, Emotion.class);
    }

    /**
     * Returns null both when no emotion has this id and when the query throws.
     */
    public Emotion get(int id) {
        Emotion emotion = null;
        try {
            emotion = helper.getEmotionDao().queryForId(id);
        } catch (SQLException e) {
            // TODO: deal with error
        }
        return emotion;
    }

    /**
     * Null means the query failed; an empty list means the table has no rows.
     */
    public List<Emotion> findAll() {
        List<Emotion> emotions = null;
        try {
            emotions = helper.getEmotionDao().queryForAll();
        } catch (SQLException e) {
            //TODO: Error handling
        }
        return emotions;
    }
}
