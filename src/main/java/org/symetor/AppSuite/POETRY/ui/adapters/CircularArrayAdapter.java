package org.symetor.AppSuite.POETRY.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Implements rotation of circularly infinite items such as
 * the Subject names and Emotion names.
 */
public class CircularArrayAdapter<T>
        extends ArrayAdapter<T> {

    public final int MAX_VALUE;
    public final int MIDDLE;
    public final int HALF_MAX_VALUE;

    private List<T> objects;

    public CircularArrayAdapter (Context context, int textViewResourceId, List<T> objects, int iterations) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        int iSize = (objects != null) ? objects.size() : 0;
        // The list is repeated iterations times; an overflowing product that goes negative is
        // clamped to Integer.MAX_VALUE.
        MAX_VALUE = (iSize * iterations) < 0 ? Integer.MAX_VALUE : (iSize * iterations);
        HALF_MAX_VALUE = MAX_VALUE / 2;
        // Rounds down to a multiple of the size, so MIDDLE maps to item 0. With 12 items and 5
        // iterations: 60, half 30, MIDDLE 24. It is 0 when empty.
        MIDDLE = iSize == 0 ? 0 : HALF_MAX_VALUE - (HALF_MAX_VALUE % iSize);
    }

    @Override
    public int getCount() {
        // Reports the repeated count, not the real one.
        return MAX_VALUE;
    }

    /**
     * Wraps the position onto the real list; position 25 with 12 items returns item 1.
     */
    @Override
    public T getItem(int position) {
        // this is the whole trick to achieve what we wants
        return objects.get(position % objects.size());
    }

    public int getRealCount() {
        return (objects == null) ? 0 : objects.size();
    }

}
