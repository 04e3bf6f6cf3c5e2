/*
 * Adapts a list of poems to rows with optional audio and magazine icons and one or two lines of
 * text. Title-only rows show just the title; otherwise the sort field decides whether the title,
 * the author or the first line leads. setSortField changes the layout for rows bound afterwards
 * without touching the poem list. Views are looked up once per inflated row and kept in a holder
 * set as its tag.
 */
package org.symetor.AppSuite.POETRY.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.TypefaceHelper;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.ui.activities.PoemSorter;

public class PoemListAdapter extends ArrayAdapter<Poem> {

    private final List<Poem> poems;
    private final Context context;
    private PoemSorter.SortField sortField;
    private final boolean titleOnly;

    public PoemListAdapter(Context context, List<Poem> poems) {
        // The two-argument form gives title-only rows, sorted by title.
        this(context, poems, PoemSorter.SortField.TITLE, true);
    }

    public PoemListAdapter(Context context, List<Poem> poems, PoemSorter.SortField sortField) {
        // The three-argument form always shows the sort-dependent layout.
        this(context, poems, sortField, false);
    }

    public PoemListAdapter(Context context, List<Poem> poems, PoemSorter.SortField sortField, boolean titleOnly) {
        super(context, R.layout.poem_item);
        this.poems = poems;
        this.context = context;
        this.sortField = sortField;
        this.titleOnly = titleOnly;
    }

    @Override
    public int getCount() {
        return poems.size();
    }

    @Override
    public Poem getItem(int position) {
        return poems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the poem id, so the list's click callbacks receive poem ids.
        return poems.get(position).getPoemId();
    }

    static class PoemViewHolder {
        View audioView;
        View magazineView;
        TextView boldView;
        TextView regularView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        PoemViewHolder poemViewHolder;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.poem_item, parent, false);

            poemViewHolder = new PoemViewHolder();
            poemViewHolder.audioView = rowView.findViewById(R.id.icon_audio);
            poemViewHolder.magazineView = rowView.findViewById(R.id.icon_magazine);
            poemViewHolder.boldView  = (TextView)rowView.findViewById(R.id.boldText);
            // Typefaces are set at inflation only, since recycled rows keep them.
            poemViewHolder.boldView.setTypeface(TypefaceHelper.getTypeface(getContext(), TypefaceHelper.TypefaceName.VeraBold));
            poemViewHolder.regularView = (TextView)rowView.findViewById(R.id.regularText);
            poemViewHolder.regularView.setTypeface(TypefaceHelper.getTypeface(getContext(), TypefaceHelper.TypefaceName.Vera));

            rowView.setTag(poemViewHolder);
        } else {
            poemViewHolder = (PoemViewHolder)rowView.getTag();
        }

        Poem poem = getItem(position);
        if (poem != null) {
            buildView(poemViewHolder, poem);
        }

        return rowView;
    }

    private void buildView(PoemViewHolder poemViewHolder, Poem poem) {

        // Both icons are set visible or gone on every bind, because a recycled row may still show
        // icons from an earlier poem.
        if (poem.hasAudio()) {
            poemViewHolder.audioView.setVisibility(View.VISIBLE);
        } else {
            poemViewHolder.audioView.setVisibility(View.GONE);
        }

        if (poem.getSource() == Poem.Source.Magazine) {
            poemViewHolder.magazineView.setVisibility(View.VISIBLE);
        } else {
            poemViewHolder.magazineView.setVisibility(View.GONE);
        }

        // Title-only rows show the title parsed as HTML and hide the second line.
        if (titleOnly) {
            poemViewHolder.boldView.setText(Html.fromHtml(poem.getTitle()));
            poemViewHolder.regularView.setVisibility(View.GONE);
            return;
        }

        // Each case sets the second line's visibility for the same reason; with an unmatched field
        // the row keeps its earlier text.
        switch (sortField) {
            case TITLE:
                poemViewHolder.regularView.setVisibility(View.VISIBLE);
                poemViewHolder.boldView.setText(Html.fromHtml(poem.getTitle()));
                // For example, a poem by X reads as the title in bold over "by X".
                poemViewHolder.regularView.setText(String.format("by %s", poem.getAuthorName()));
                break;
            case LAST_NAME:
                poemViewHolder.regularView.setVisibility(View.VISIBLE);
                // The author leads here and the title moves to the second line; the author name is
                // plain text, not parsed as HTML.
                poemViewHolder.boldView.setText(poem.getAuthorName());
                poemViewHolder.regularView.setText(Html.fromHtml(poem.getTitle()));
                break;
            case FIRST_LINE:
                // First-line rows have one line; titles and first lines go through Html.fromHtml,
                // so markup and entities such as "&amp;" display as rendered text.
                poemViewHolder.regularView.setVisibility(View.GONE);
                poemViewHolder.boldView.setText(Html.fromHtml(poem.getFirstLine()));
                break;
            default:
                break;
        }
    }

    public void setSortField(PoemSorter.SortField sortField) {
        // Rows already on screen keep their old layout until they are bound again.
        this.sortField = sortField;
    }
}
