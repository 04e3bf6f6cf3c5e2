/*
 * Adapts a list of emotions to rows that show a colour swatch and the name in bold type. Count,
 * items and ids all come from the list passed in, not from ArrayAdapter's own storage, and rows
 * are recycled through a holder kept as each view's tag.
 */
package org.symetor.AppSuite.POETRY.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.TypefaceHelper;
import org.symetor.AppSuite.POETRY.models.Emotion;

public class EmotionListAdapter extends ArrayAdapter<Emotion> {

    private final List<Emotion> emotions;
    private final Context context;

    public EmotionListAdapter(Context context, List<Emotion> emotions) {
        // No items go to the superclass, which is why count and lookups are overridden to read the
        // emotions field.
        super(context, R.layout.emotion_item);
        this.emotions = emotions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public Emotion getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 when the list is empty, otherwise the emotion's own id.
        return getCount() <= 0 ? -1 : getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        EmotionViewHolder emotionViewHolder;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.emotion_item, parent, false);

            emotionViewHolder = new EmotionViewHolder();
            emotionViewHolder.colorView = rowView.findViewById(R.id.color_view);
            emotionViewHolder.titleView  = (TextView)rowView.findViewById(R.id.name);
            // The typeface is set once at inflation, since recycled rows keep it.
            emotionViewHolder.titleView.setTypeface(TypefaceHelper.getTypeface(getContext(), TypefaceHelper.TypefaceName.VeraBold));

            rowView.setTag(emotionViewHolder);
        } else {
            emotionViewHolder = (EmotionViewHolder)rowView.getTag();
        }

        Emotion emotion = getItem(position);
        // Colour and name are rebound on every call because a recycled row still holds the last
        // emotion's values.
        if (emotion != null) {
            emotionViewHolder.colorView.setBackgroundColor(emotion.getColorValue());
            emotionViewHolder.titleView.setText(emotion.getName());
        }

        return rowView;
    }

    private class EmotionViewHolder {
        View colorView;
        TextView titleView;
    }
}
