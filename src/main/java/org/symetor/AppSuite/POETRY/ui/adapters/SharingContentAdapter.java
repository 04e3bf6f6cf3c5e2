/*
 * Lists the sharing choices of the nested SharingContent enum as rows of option text. The
 * constructor filters the enum once: choices flagged as large text appear only when
 * largeContentAllowed is true, and the list then stays fixed. Item ids are enum ordinals rather
 * than positions.
 */
package org.symetor.AppSuite.POETRY.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.symetor.AppSuite.POETRY.R;

public class SharingContentAdapter extends BaseAdapter
{

	private Context																context;
	private final List<SharingContent>	items;

	public SharingContentAdapter(Context context, boolean largeContentAllowed)
	{
		this.context = context;
		items = getItems(largeContentAllowed);
	}

	/**
	 * Keeps enum declaration order, so with largeContentAllowed false EntirePoem is dropped and
	 * the list is TitleOnly, FirstLine.
	 */
	private List<SharingContent> getItems(boolean largeContentAllowed)
	{
		SharingContent[] contents = SharingContent.values();
		List<SharingContent> contentItems = new ArrayList<SharingContentAdapter.SharingContent>();
		for (SharingContent item : contents)
		{
			if (!item.isLargeText())
			{
				contentItems.add(item);
			}
			else
			{
				if (largeContentAllowed)
				{
					contentItems.add(item);
				}
			}
		}
		return contentItems;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// With large content disallowed, position 0 is TitleOnly, whose id is 1.
		return items.get(i).ordinal();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{

		// A new row is inflated on every call, and the recycled view passed in is not reused.
		view = LayoutInflater.from(context).inflate(R.layout.share_option, viewGroup, false);
		TextView name = (TextView) view.findViewById(R.id.option_text);

		SharingContent item = (SharingContent) getItem(i);
		name.setText(item.getDisplayName());
		return view;
	}

	public enum SharingContent
	{
		/**
		 * Arguments are (isLargeText, displayName), and only EntirePoem is marked as large text.
		 */
		EntirePoem(true, "Entire Poem"), TitleOnly(false, "Title of poem"), FirstLine(
				false, "First line of poem");

		private String	displayName;
		private boolean	isLargeText;

		SharingContent(boolean isLargeText, String displayName)
		{
			this.displayName = displayName;
			this.isLargeText = isLargeText;
		}

		public String getDisplayName()
		{
			return displayName;
		}

		public boolean isLargeText()
		{
			return isLargeText;
		}
	}
}
