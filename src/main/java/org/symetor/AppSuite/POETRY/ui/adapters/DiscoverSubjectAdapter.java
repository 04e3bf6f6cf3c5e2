/*
 * Feeds subject names to a Discover list by repeating the subject list five times through the
 * circular adapter, and draws each row as the subject's name on the subject's colour. Views found
 * when a row is first inflated are kept in a holder set as the row's tag and reused when the row
 * is recycled.
 */
package org.symetor.AppSuite.POETRY.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.models.Subject;

/**
 * Adapter class for Subject name list in Discover.
 */
public class DiscoverSubjectAdapter extends CircularArrayAdapter<Subject> {

    private final Context context;

    public DiscoverSubjectAdapter(Context context, List<Subject> subjects) {
        // With 12 subjects the count is 60, and position 25 maps to 25 % 12 = 1, the second
        // subject; with no subjects the count is 0.
        super(context, R.layout.discover_subject_clip, subjects, 5);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids repeat, since every copy of a subject returns that subject's id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        SubjectViewHolder subjectViewHolder;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.discover_subject_clip, parent, false);

            subjectViewHolder = new SubjectViewHolder();
            subjectViewHolder.titleView = (TextView)rowView.findViewById(R.id.name);
            subjectViewHolder.wrapperView = rowView.findViewById(R.id.SubjectClipLayout);

            rowView.setTag(subjectViewHolder);
        } else {
            subjectViewHolder = (SubjectViewHolder)rowView.getTag();
        }

        Subject subject = getItem(position);
        if (subject != null) {

            subjectViewHolder.wrapperView.setBackgroundColor(subject.getColorValue());
            subjectViewHolder.titleView.setText(subject.getName());
        }

        return rowView;
    }

    private static class SubjectViewHolder {
        TextView titleView;
        View wrapperView;
    }
}
