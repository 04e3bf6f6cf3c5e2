package org.symetor.AppSuite.POETRY.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The row of segment buttons that the poem list's sort choices sit in.
 */
public class SegmentedRadioGroup extends RadioGroup {
	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
