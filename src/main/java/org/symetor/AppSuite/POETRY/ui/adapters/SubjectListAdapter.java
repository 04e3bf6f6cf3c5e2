/*
 * Shows a list of Subject objects as rows holding an icon and a bold title. Count, item and id
 * lookups read the list reference given to the constructor, and getView reuses recycled rows
 * through a holder stored in each row's tag. Each subject names its icon as a drawable resource
 * name, which is resolved to a resource id each time a row is bound.
 */
package org.symetor.AppSuite.POETRY.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.TypefaceHelper;
import org.symetor.AppSuite.POETRY.models.Subject;

public class SubjectListAdapter extends ArrayAdapter<Subject>
{

	@Override
	public int getCount()
	{
		return subjects.size();
	}

	@Override
	public Subject getItem(int position)
	{
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids come from the subject's own id rather than from the position.
		return getItem(position).getId();
	}

	private static class SubjectViewHolder
	{
		ImageView iconView;
		TextView titleView;
	}

	private List<Subject>		subjects;
	private Context	context;

	public SubjectListAdapter(Context context, List<Subject> subjects)
	{
		super(context, R.layout.emotion_item);
		this.subjects = subjects;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		SubjectViewHolder holder;
		// A new row inflates the layout, caches its two views in the holder and sets the typeface
		// once, so recycled rows keep it.
		if (convertView == null)
		{

			view = LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false);
			holder = new SubjectViewHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.subject_icon);
			holder.titleView = (TextView) view.findViewById(R.id.name);
			holder.titleView.setTypeface(TypefaceHelper.getTypeface(getContext(), TypefaceHelper.TypefaceName.VeraBold));
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			// Recycled rows carry the holder that was stored when they were first inflated.
			holder = (SubjectViewHolder) view.getTag();
		}

		Subject subject = getItem(position);
		if (subject != null)
		{
			Resources resources = context.getResources();
			// Looks the name up at run time among the drawable resources of this app's package,
			// giving the id of the icon to show.
			int resourceId = resources.getIdentifier(subject.getIconResourceName(), "drawable",
					getContext().getPackageName());
			// Icon and title are both set only for a non-null subject.
			holder.iconView.setImageDrawable(resources.getDrawable(resourceId));
			holder.titleView.setText(subject.getName());
		}

		return view;
	}
}
