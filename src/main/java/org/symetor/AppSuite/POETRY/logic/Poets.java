/*
 * Builds poet records from the poem table, which holds the poet columns on each poem row. Queries
 * select only the poet columns with DISTINCT, so each returned Poem is partial and is turned into
 * a Poet. SQL errors are swallowed and return null.
 */
package org.symetor.AppSuite.POETRY.logic;

import android.content.Context;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.models.Poet;

/** Helper for interfacing with poem database
 */
public class Poets extends PoemLogicBase<Poem> {


    public Poets(Context context) throws SQLException {
        super(context, Poem.class);
    }

    public List<Poet> findAll() {
        List<Poet> poets = null;
        try {
            // DISTINCT over these three columns gives one row per unique id and name combination;
            // a poet whose name is spelled differently across poems yields several entries.
            List<Poem> poems = dao.queryBuilder().distinct().
                    selectColumns("poet_id", "last_name", "first_name").query();
            // The list is created only after the query succeeds, so a failure returns null, while
            // a table without poems returns an empty list.
            poets = new ArrayList<Poet>();
            for (Poem poem : poems) {
                poets.add(Poet.fromPoem(poem));
            }
        } catch (SQLException e) {
            // TODO: Log the error here
        }
        return poets;
    }

    public Poet get(int poetId) {
        Poet poet = null;
        try {
            // poet_short is selected here but not in findAll, so only this lookup fills that
            // field.
            List<Poem> poems = dao.queryBuilder().distinct()
                    .selectColumns("poet_id", "last_name",
                            "first_name", "poet_short")
                    .where().eq("poet_id", poetId).query();
            // If distinct rows differ for one poet_id, only the first returned row is used.
            if (poems.size() > 0) {
                poet = Poet.fromPoem(poems.get(0));
            }
        } catch (SQLException e) {
            // TODO: log
        }
        return poet;
    }
}
