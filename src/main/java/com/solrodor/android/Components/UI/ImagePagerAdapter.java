package com.solrodor.android.Components.UI;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Utils.BitmapUtils;

/**
 * One page a picture, decoded to fit the screen; a folder with none gets one page that says so.
 */
public final class ImagePagerAdapter extends PagerAdapter {
	public static int fullScreenViewId = 0;
	public static int fullProgressBarId = 0;
	public static int loadingRes = 0;
	public static int failDeleteRes = 0;
	public static int emptyRes = 0;
	public static int noFilesRes = 0;
	public static int loadingMessageRes = 0;

	private final String[] paths;
	private final Activity activity;

	public ImagePagerAdapter(ApplicationBase app, String[] paths, Activity activity) {
		this.paths = paths;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return Math.max(1, this.paths.length);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (this.paths.length == 0) {
			TextView text = new TextView(this.activity);
			text.setText(noFilesRes);
			page = text;
		} else {
			page = this.activity.getLayoutInflater().inflate(FullScreenViewConfig.fullscreenLayoutRes, container, false);
			((ImageView) page.findViewById(fullScreenViewId)).setImageBitmap(
					BitmapUtils.decodeForScreen(this.activity, this.paths[position]));
			page.findViewById(fullProgressBarId).setVisibility(View.GONE);
		}
		container.addView(page);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
