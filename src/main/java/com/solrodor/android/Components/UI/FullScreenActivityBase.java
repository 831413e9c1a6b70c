/*
 * Base for a full-screen image pager. On creation it inflates layoutRes, lists the images of the
 * folder named in the intent in the saved sort order, and opens the pager on the image named by
 * the focused-file extra.
 */
package com.solrodor.android.Components.UI;

import android.os.Bundle;
import android.view.ViewGroup;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Utils.ImageFileLister;

public abstract class FullScreenActivityBase extends ImageActivityBase {
	
	
	public static String currentFolderExtra = "CURRENT_FOLDER";
	public static String focusedFileExtra = "FOCUSED_FILE";
	public static int layoutRes = 0;
	public static int fileWillDeletedRes = 0;
	protected FullScreenViewPager viewPager;
	protected ImagePagerAdapter pagerAdapter = null;
	protected String currentFolder = null;

	
	

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		// Assumes the layout's root view is a FullScreenViewPager, since it is cast directly from
		// the content view's first child.
		viewPager = (FullScreenViewPager) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		currentFolder = getIntent().getStringExtra(currentFolderExtra);
		
		ApplicationBase app = (ApplicationBase) getApplicationContext();
		String[] imagePaths = ImageFileLister.listImages(currentFolder,
				app.getAppSettings().getSortOrder()
		);
		int focused = 0;
		String focusedFileName = getIntent().getStringExtra(focusedFileExtra);
		// The focused name must equal a listed path exactly; with no match the pager opens at 0,
		// and with duplicates the last match wins.
		if(focusedFileName!=null && focusedFileName.length()>0) {
			for(int i=0; i<imagePaths.length; i++) {
				if(focusedFileName.equals(imagePaths[i]))
					focused = i;
			}
		}
		
		pagerAdapter = new ImagePagerAdapter(app,
				imagePaths, this
		);
		// Keeps one page on each side of the current one loaded.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(focused);
	}

}
