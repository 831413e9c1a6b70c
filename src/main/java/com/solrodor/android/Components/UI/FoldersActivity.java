/*
 * Shows a list of folders that the application object loads and returns the folder the user taps
 * to the calling activity as a result. The static fields hold the title, menu, dialog and
 * sort-label resource ids, the menu item ids and the settings screen class, so callers fill them
 * in before this activity is created. The options menu either opens a sort-order dialog or starts
 * the settings screen, and the theme from AppSettings is applied again on each resume.
 */
package com.solrodor.android.Components.UI;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.AppSettings;
import com.solrodor.android.Components.Objects.FolderItem;
import com.solrodor.android.Components.Utils.ThemeHelper;

public class FoldersActivity extends ListActivity {
	/**
	 * Static configuration shared by every instance; all resource and item ids default to 0 until
	 * a caller assigns them.
	 */
	public static Class targetActivity = null;
	public static String selectedFolderExtra = "SELECTED_FOLDER";
	public static int titleRes = 0;
	public static int menuRes = 0;
	public static int sortItemId = 0;
	public static int settingsItemId = 0;
	public static int dialogTitleRes = 0;
	public static int dateAscendRes = 0;
	public static int dateDescendRes = 0;
	public static int nameAscendRes = 0;
	public static int nameDescendRes = 0;
	public static int subAscendRes = 0;
	public static int subDescendRes = 0;
	
    FolderListAdapter folderAdapter = null;
    ProgressDialog progressDialog = null;
    Handler handler = new FolderHandler(this);
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ApplicationBase app = (ApplicationBase) getApplicationContext();

        folderAdapter = new FolderListAdapter(
        		getApplicationContext(),
        		app,
        		getListView()
        );
        
        setListAdapter(folderAdapter);
        
        // Asks the application object to fill the adapter's own folder list, so the adapter must
        // exist before this call.
        app.loadFolders(null, folderAdapter.getFolders(), true);
    	
        this.setTitle(titleRes);
        getListView().setFastScrollEnabled(true);
        
        // Defaults the result to canceled, so leaving with Back returns RESULT_CANCELED; a tap on
        // a folder replaces it.
        setResult(RESULT_CANCELED);
        
    }

    /* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(menuRes, menu);
	    return true;
	}
	
    @Override
    protected void onDestroy() {
    	// Dismisses a dialog still on screen, since a dialog left showing when its activity is
    	// destroyed leaks its window.
    	if(progressDialog!=null) {
    		if(progressDialog.isShowing())progressDialog.dismiss();
    		progressDialog = null;
    	}
    	super.onDestroy();
    }
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
    	FolderItem folder = (FolderItem) folderAdapter.getItem(position);
    	
    	Intent data = new Intent();
    	// Only the folder's path goes back to the caller, stored under the selectedFolderExtra
    	// key.
    	data.putExtra(selectedFolderExtra, folder.path);
    	setResult(RESULT_OK, data);
    
    	finish();
    	
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == sortItemId) {
			// The order of these labels matters: the saved sort choice is used as the checked
			// index, so index 0 is the ascending sub choice and 5 is descending by date.
			String[] choices = new String[] {
					getResources().getString(subAscendRes),
					getResources().getString(subDescendRes),
					getResources().getString(nameAscendRes),
					getResources().getString(nameDescendRes),
					getResources().getString(dateAscendRes),
					getResources().getString(dateDescendRes),
			};
			ApplicationBase app = (ApplicationBase) getApplicationContext();
			
		    AlertDialog.Builder dialog = new AlertDialog.Builder(this);

			dialog.setTitle(dialogTitleRes);
		    dialog.setSingleChoiceItems(choices, app.getAppSettings().getSortChoice(), new SortChoiceListener(this));
		    AlertDialog alert = dialog.create();
			// The theme is applied before show so the dialog appears already styled.
			ThemeHelper.applyTheme(alert, AppSettings.getInstance());
		    alert.show();
			
		}
		else if(item.getItemId() == settingsItemId) {
			Intent intent = new Intent();
			// Starts whatever class targetActivity holds, so it must be set before this item is
			// chosen.
			intent.setClass(this, targetActivity);
			startActivity(intent);
		}
		// Both branches still fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Reapplying the theme before super.onResume lets a theme changed in the settings screen
		// show when the user returns here.
		ThemeHelper.applyTheme(this, AppSettings.getInstance());
		super.onResume();
	}
	
}
