/*
 * Shows a list of Poet objects as rows, each with the poet's formal name in a bold typeface. The
 * adapter keeps the list reference it was given, and its count, item and id lookups read that list
 * rather than the ArrayAdapter's own storage. getView reuses recycled rows through a holder kept
 * in each row's tag.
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
import org.symetor.AppSuite.POETRY.models.Poet;

public class PoetListAdapter extends ArrayAdapter<Poet>
{

	@Override
	public int getCount()
	{
		return poets.size();
	}

	@Override
	public Poet getItem(int position)
	{
		return poets.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids come from the poet's own id rather than from the position.
		return getItem(position).getId();
	}

	/**
	 * Cached in the row's tag so the view lookup and typeface setup run once per inflated row, not
	 * on every bind.
	 */
	static class PoetViewHolder
	{
		TextView nameView;

	}

	private List<Poet> poets;
	private Context context;

	public PoetListAdapter(Context context, List<Poet> poets)
	{
		super(context, R.layout.poet_item);
		this.poets = poets;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		if (convertView == null)
		{

			view = LayoutInflater.from(context).inflate(R.layout.poet_item, parent, false);
			PoetViewHolder holder = new PoetViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.nameView.setTypeface(TypefaceHelper.getTypeface(getContext(), TypefaceHelper.TypefaceName.VeraBold));

			view.setTag(holder);
		}
		else
		{
			view = convertView;
		}
		// Works for both branches, since rows passed back as convertView were created above and
		// tagged with a PoetViewHolder.
		PoetViewHolder holder = (PoetViewHolder) view.getTag();
		Poet poet = getItem(position);
		// Only a non-null entry sets the name text.
		if (poet != null)
		{
			holder.nameView.setText(poet.getFormalName());
		}
		return view;
	}
}
