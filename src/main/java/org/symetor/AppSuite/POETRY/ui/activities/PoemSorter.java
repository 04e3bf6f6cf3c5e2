/*
 * Orders poems case-insensitively by one field fixed at construction: the plain-text title, the
 * first line or the poet's formal name.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import java.util.Comparator;

import org.symetor.AppSuite.POETRY.models.Poem;

public class PoemSorter implements Comparator<Poem> {

    public enum SortField{
        TITLE,
        FIRST_LINE,
        LAST_NAME
    }

    private final SortField fieldToSortBy;



    public PoemSorter(SortField fieldToSortBy){
        this.fieldToSortBy = fieldToSortBy;
    }


    /**
     * compareToIgnoreCase ranks "apple" before "Banana". An unmatched field returns 0, and since
     * Collections.sort is stable, ties keep their prior order.
     */
    @Override
    public int compare(Poem lhs, Poem rhs) {

        int result = 0;
        switch( fieldToSortBy )
        {
            case TITLE:
                result = lhs.getJustTextTitle().compareToIgnoreCase(rhs.getJustTextTitle());
                break;
            case FIRST_LINE:
                result = lhs.getFirstLine().compareToIgnoreCase(rhs.getFirstLine());
                break;
            case LAST_NAME:
                result = lhs.getPoet().getFormalName().compareToIgnoreCase(rhs.getPoet().getFormalName());
                break;
            default:
                break;
        }

        return result;
    }
}
