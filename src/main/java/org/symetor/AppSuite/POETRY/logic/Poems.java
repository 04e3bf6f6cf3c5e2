/*
 * Runs every poem query the app needs: all poems, by emotion, by subject, by poet, by search term,
 * with audio, and by id. Emotion and subject lookups use raw SQL joins through the link tables,
 * mapped by a shared row mapper. The others use the inherited ORMLite DAO. Most methods swallow
 * SQLException and return null, so callers must check for null.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.symetor.AppSuite.POETRY.models.Poem;

/** Handles interfacing with Poems database
 */
public class Poems extends PoemLogicBase<Poem> {
    /**
     * Row cap applied only by findPoemsByTerm.
     */
    public static final long MAX_POEMS = 1000;
    /**
     * Maps rows by position, so the column order of both raw queries must stay poem_id, title,
     * first_line, last_name, first_name, audio, source; fields outside those columns are left
     * unset.
     */
    private static final RawRowMapper<Poem> rowMapper = new RawRowMapper<Poem>() {
        @Override
        public Poem mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
            Poem poem = new Poem();
            // poem_id is parsed as an int; a null or non-numeric value throws
            // NumberFormatException, which the catch blocks below do not handle.
            poem.setPoemId(Integer.parseInt(resultColumns[0]));
            poem.setTitle(resultColumns[1]);
            poem.setFirstLine(resultColumns[2]);
            poem.setLastName(resultColumns[3]);
            poem.setFirstName(resultColumns[4]);
            poem.setAudio(resultColumns[5]);
            poem.setSource(resultColumns[6]);
            return poem;
        }
    };
    private static final String EMOTION_QUERY = "SELECT mp.poem_id, mp.title, mp.first_line, mp.last_name, mp.first_name, mp.audio, mp.source " +
            "FROM mobile_poems mp " +
            "INNER JOIN mobile_poems_to_emotion " +
            "ON mp.poem_id = mobile_poems_to_emotion.poem_id " +
            "WHERE emotion_id = ?";
    private static final String SUBJECT_QUERY = "SELECT mp.poem_id, mp.title, mp.first_line, mp.last_name, mp.first_name, mp.audio, mp.source " +
            "FROM mobile_poems mp " +
            "INNER JOIN mobile_poems_to_subject " +
            "ON mp.poem_id = mobile_poems_to_subject.poem_id " +
            "WHERE subject_id = ?";

    public Poems(Context context) throws SQLException {
        super(context, Poem.class);
    }

    public List<Poem> findAllPoems() {
        List<Poem> poems = null;
        try {
            poems = dao.queryForAll();
        } catch (SQLException e) {
            //TODO: deal with exception
        }
        return poems;
    }

    /**
     * Returns the emotion matches followed by the subject matches, so a poem matching both appears
     * twice, and one matching only one of them is still included.
     */
    public List<Poem> findPoemsByEmotionAndSubject(int emotionId, int subjectId) {
        List<Poem> result = findPoemsByEmotion(emotionId);
        List<Poem> subjectResult = findPoemsBySubject(subjectId);
        // A list whose query failed is null; the other list's matches are still returned.
        if (result == null) result = new ArrayList<Poem>();
        if (subjectResult != null) result.addAll(subjectResult);
        return result;
    }

    public List<Poem> findPoemsByEmotion(int emotionId) {
        List<Poem> poems = null;
        try {
            // The id is bound as a string argument to the single ? placeholder rather than being
            // built into the SQL.
            GenericRawResults<Poem> results = dao.queryRaw(EMOTION_QUERY, rowMapper, String.valueOf(emotionId));
            poems = results.getResults();
        } catch (SQLException e) {
        }

        return poems;
    }

    public List<Poem> findPoemsBySubject(int subjectId) {
        List<Poem> poems = null;
        try {
            GenericRawResults<Poem> results = dao.queryRaw(SUBJECT_QUERY, rowMapper, String.valueOf(subjectId));
            poems = results.getResults();

        } catch (SQLException e) {
        }

        return poems;
    }

    public List<Poem> findPoemsByPoet(int poetId) {
        List<Poem> poems = null;
        try {
            // Loads full poem rows whose poet_id equals the given id; null on failure.
            poems = dao.queryForEq("poet_id", poetId);
        } catch (SQLException e) {
            // TODO: Need to define errors for the client
        }

        return poems;
    }

    public List<Poem> findPoemsByTerm(String term) {
        List<Poem> poems = null;

        try {
            // The doubled %% gives literal percent signs, so "rose" becomes "%rose%", a substring
            // match. A % or _ typed by the user also acts as a wildcard.
            String likeValue = String.format("%%%s%%", term);
            SelectArg title = new SelectArg(likeValue);
            SelectArg story = new SelectArg(likeValue);
            SelectArg firstName = new SelectArg(likeValue);
            SelectArg lastName = new SelectArg(likeValue);

            QueryBuilder<Poem, Integer> queryBuilder = dao.queryBuilder();
            // A poem matches if any of the four columns contains the term, and at most MAX_POEMS
            // rows are returned.
            PreparedQuery<Poem> preparedQuery = queryBuilder.limit(MAX_POEMS).where().
                    like("title",title).or().
                    like("story",story).or().like("first_name", firstName).
                    or().like("last_name", lastName).prepare();
            poems = dao.query(preparedQuery);
        } catch (SQLException e) {
            // TODO: Error handling
        }

        return poems;
    }

    public List<Poem> findPoemsWithAudio() {
        List<Poem> poems = null;

        try {
            QueryBuilder<Poem, Integer> queryBuilder = dao.queryBuilder();
            // Only rows whose audio column is NULL are left out; an empty string would still count
            // as having audio.
            PreparedQuery<Poem> preparedQuery = queryBuilder.where().isNotNull("audio").prepare();
            poems = dao.query(preparedQuery);
        } catch (SQLException e) {
            // TODO: Error handling
        }

        return poems;
    }

    public Poem get(int poemId) {
        Poem poem = null;
        try {
            // Unlike the other lookups, a failure here is logged; the result is null both on error
            // and when no poem has this id.
            poem = dao.queryForId(poemId);
        } catch (SQLException e) {
            Log.e("POEM", "Couldn't find poem", e);
        }
        return poem;
    }
}
