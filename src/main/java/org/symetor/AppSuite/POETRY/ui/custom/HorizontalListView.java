package org.symetor.AppSuite.POETRY.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import org.symetor.AppSuite.POETRY.ui.adapters.CircularArrayAdapter;

/**
 * A wheel of categories. It is scrolling from a spin (setSelection) or a fling until the
 * selection lands on an item; then OnItemChangedListener is told. The selection that a new adapter
 * starts on is not a change.
 */
public class HorizontalListView extends Gallery {
	private OnItemChangedListener onItemChangedListener;
	private boolean scrolling = false;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCallbackDuringFling(false);
		setOnItemSelectedListener(itemSelectedListener);
	}

	@Override
	public CircularArrayAdapter<?> getAdapter() {
		return (CircularArrayAdapter<?>) super.getAdapter();
	}

	public Object getCurrentItem() {
		return getSelectedItem();
	}

	public boolean isScrolling() {
		return scrolling;
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		onItemChangedListener = listener;
	}

	/**
	 * A spin to the item already selected lands at once.
	 */
	@Override
	public void setSelection(int position) {
		scrolling = position != getSelectedItemPosition();
		super.setSelection(position);
		if (!scrolling) {
			onItemChanged();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		scrolling = true;
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		scrolling = true;
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	private void onItemChanged() {
		if (onItemChangedListener != null) {
			onItemChangedListener.onItemChanged();
		}
	}

	private OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (scrolling) {
				scrolling = false;
				onItemChanged();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	public interface OnItemChangedListener {
		void onItemChanged();
	}
}
