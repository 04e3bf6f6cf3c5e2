/*
 * A ListView that only holds an integer sort criterion, meant to be one of the TITLE, FIRST_LINE,
 * POET or DISCOVER constants and starting as TITLE. It neither sorts its rows nor checks the value
 * it is given.
 */
package org.symetor.AppSuite.POETRY.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SortedListView extends ListView
{
	public final static int TITLE = 0;
	public final static int FIRST_LINE = 1;
	public final static int POET = 2;
	public final static int DISCOVER = 3;

	public SortedListView(Context context)
	{
		this(context, null);
	}

	public SortedListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SortedListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private int	_sortCriteria	= TITLE;

	public int getSortCriteria()
	{
		return _sortCriteria;
	}

	/**
	 * Stores any int without comparing it to the constants, and always returns true.
	 */
	public Boolean setSortCriteria(int criteria)
	{
		_sortCriteria = criteria;
		return true;
	}
}
