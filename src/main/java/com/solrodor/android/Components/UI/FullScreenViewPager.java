package com.solrodor.android.Components.UI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen viewer, made from its layout.
 */
public class FullScreenViewPager extends ViewPager {

	public FullScreenViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
