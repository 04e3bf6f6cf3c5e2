/*
 * Builds a four-tab bar from the tab_bar layout and starts a different activity when each tab is
 * tapped. The selected tab is held in a static field, so every TabButtons instance in the process
 * shares it, and a bar created later highlights the tab chosen last. Each click listener starts
 * its activity and then updates that shared selection. init must find all four tab views before
 * setActiveTab runs, since that method touches each of them.
 */
package org.symetor.AppSuite.POETRY.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.symetor.AppSuite.POETRY.Constants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.ui.activities.DiscoverActivity;
import org.symetor.AppSuite.POETRY.ui.activities.InfoActivity;
import org.symetor.AppSuite.POETRY.ui.activities.PoemListActivity;
import org.symetor.AppSuite.POETRY.ui.activities.SearchActivity;

public class TabButtons extends LinearLayout

{

	public TabButtons(Context context)
	{
		super(context);
		init(context);
	}

	public TabButtons(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public TabButtons(Context context, AttributeSet attrs, int style)
	{
		super(context, attrs, style);
		init(context);
	}

	private View discoverView, searchView, favoritesView, infoView;
	/**
	 * Static, so the choice carries over to bars in other activities; it starts on the discover
	 * tab.
	 */
	private static int activeTab = Constants.TAB_DISCOVER;

	private void init(Context context)

	{
		// Inflating with attachToRoot true adds the layout's children to this LinearLayout, and
		// the returned view is this bar.
		LayoutInflater thisInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		if (thisInflater != null)
		{
			view = thisInflater.inflate(R.layout.tab_bar, this, true);
		}
		discoverView = view.findViewById(R.id.tab1);
		searchView = view.findViewById(R.id.tab2);
		favoritesView = view.findViewById(R.id.tab3);
		infoView = view.findViewById(R.id.tab4);
		// Applies the stored selection so a newly built bar shows the tab that was last chosen in
		// any bar.
		setActiveTab(activeTab);
		discoverView.setOnClickListener(discoverClickListener);
		searchView.setOnClickListener(searchClickListener);
		favoritesView.setOnClickListener(favoritesClickListener);
		infoView.setOnClickListener(infoClickListener);
	}

	private void startActivity(Class<? extends Activity> activityClass)
	{
		startActivity(activityClass, null);
	}

	private void startActivity(Class<? extends Activity> activityClass, Bundle extras)
	{
		Intent myIntent = new Intent(getContext(), activityClass);
		if (extras != null)
		{
			myIntent.putExtras(extras);
		}
		getContext().startActivity(myIntent);
	}

	/**
	 * Selection is exclusive: each tab is selected only if its constant equals sequence, so a
	 * value that matches no tab clears all four.
	 */
	public void setActiveTab(int sequence)
	{
		activeTab = sequence;
		discoverView.setSelected(activeTab == Constants.TAB_DISCOVER);
		searchView.setSelected(activeTab == Constants.TAB_SEARCH);
		favoritesView.setSelected(activeTab == Constants.TAB_FAVORITES);
		infoView.setSelected(activeTab == Constants.TAB_INFO);
	}

	private View.OnClickListener discoverClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// startActivity only queues the launch, so the shared tab is already updated when the
			// new activity builds its bar.
			startActivity(DiscoverActivity.class);
			setActiveTab(Constants.TAB_DISCOVER);
		}
	};

	private View.OnClickListener searchClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			startActivity(SearchActivity.class);
			setActiveTab(Constants.TAB_SEARCH);
		}
	};

	private View.OnClickListener favoritesClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Bundle extras = new Bundle();
			// Favorites reuses PoemListActivity, passing the list type as the enum constant's name
			// string under BUNDLE_LIST_TYPE.
			extras.putString(PoemListActivity.BUNDLE_LIST_TYPE, PoemListActivity.PoemListType.Favorites.name());
			startActivity(PoemListActivity.class, extras);
			setActiveTab(Constants.TAB_FAVORITES);
		}
	};

	private View.OnClickListener infoClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			startActivity(InfoActivity.class);
			setActiveTab(Constants.TAB_INFO);
		}
	};
}
