/*
 * Feeds mood names to a Discover list that seems endless by repeating the emotion list five times
 * through the circular adapter, drawing each row as the emotion's name on its colour. Recycled
 * rows keep their looked-up views in a holder stored as the row's tag.
 */
package org.symetor.AppSuite.POETRY.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.models.Emotion;

/**
 * Adapter class for mood name list in Discover.
 */
public class DiscoverEmotionAdapter extends CircularArrayAdapter<Emotion> {

    private final Context context;

    public DiscoverEmotionAdapter(Context context, List<Emotion> emotions) {
        // With 8 emotions the count is 40, and position 17 maps to 17 % 8 = 1, the second emotion.
        super(context, R.layout.discover_emotion_clip, emotions, 5);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Repeated rows of one emotion all share its id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        EmotionViewHolder emotionViewHolder;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.discover_emotion_clip, parent, false);

            emotionViewHolder = new EmotionViewHolder();
            emotionViewHolder.titleView = (TextView)rowView.findViewById(R.id.name);
            emotionViewHolder.wrapperView = rowView.findViewById(R.id.EmotionClipLayout);

            rowView.setTag(emotionViewHolder);
        } else {
            emotionViewHolder = (EmotionViewHolder)rowView.getTag();
        }


        Emotion emotion = getItem(position);
        // A null emotion leaves a recycled row showing its previous content.
        if (emotion != null) {
            emotionViewHolder.wrapperView.setBackgroundColor(emotion.getColorValue());
            emotionViewHolder.titleView.setText(emotion.getName());
        }

        return rowView;
    }

    private static class EmotionViewHolder {
        TextView titleView;
        View wrapperView;
    }
}
