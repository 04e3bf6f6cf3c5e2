/*
 * Opens the bundled poems database through ORMLite as a process-wide singleton and hands out DAOs
 * for poems, subjects, emotions and the two link tables. Each DAO is created on first request and
 * cached until close() clears the cache. onCreate and onUpgrade do nothing, so this helper never
 * creates or changes the schema.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.symetor.AppSuite.POETRY.Constants;
import org.symetor.AppSuite.POETRY.models.Emotion;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.models.PoemEmotion;
import org.symetor.AppSuite.POETRY.models.PoemSubject;
import org.symetor.AppSuite.POETRY.models.Subject;

/** Helper for interfacing with the poem database
 */
public class PoemDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    /**
     * Shared by every logic class through getInstance; the first caller's context is the one
     * stored.
     */
    private static PoemDatabaseHelper instance;

    // Shared single instance
    public static synchronized PoemDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PoemDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Cached DAOs; null means not yet created or cleared by close().
     */
    private Dao<Poem, Integer> poemDao = null;
    private Dao<Subject, Integer> subjectDao = null;
    private Dao<Emotion, Integer> emotionDao = null;
    private Dao<PoemEmotion, Integer> poemEmotionDao = null;
    private Dao<PoemSubject, Integer> poemSubjectDao = null;

    private PoemDatabaseHelper(Context context) {
        // A null cursor factory uses the default one; DATABASE_VERSION 1 is the version passed to
        // the open helper.
        super(context, Constants.DB_POEMS, null, DATABASE_VERSION);
    }

    public Dao<Poem, Integer> getPoemDao() throws SQLException {
        if (null == poemDao) {
            poemDao = getDao(Poem.class);
        }
        return poemDao;
    }

    public Dao<Subject, Integer> getSubjectDao() throws SQLException {
        if (null == subjectDao) {
            subjectDao = getDao(Subject.class);
        }
        return subjectDao;
    }

    public Dao<Emotion, Integer> getEmotionDao() throws SQLException {
        if (null == emotionDao) {
            emotionDao = getDao(Emotion.class);
        }
        return emotionDao;
    }

    public Dao<PoemEmotion, Integer> getPoemEmotionDao() throws SQLException {
        if (null == poemEmotionDao) {
            poemEmotionDao = getDao(PoemEmotion.class);
        }
        return poemEmotionDao;
    }

    public Dao<PoemSubject, Integer> getPoemSubjectDao() throws SQLException {
        if (null == poemSubjectDao) {
            poemSubjectDao = getDao(PoemSubject.class);
        }
        return poemSubjectDao;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public void close() {
        // After the connection closes, the cached DAOs are dropped so that the next getter builds
        // new ones; the singleton itself stays in place.
        super.close();
        poemDao = null;
        subjectDao = null;
        emotionDao = null;
        poemEmotionDao = null;
        poemSubjectDao = null;
    }
}
