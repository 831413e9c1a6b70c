package com.solrodor.android.Components.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.Objects.FolderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the folder list: each folder's name, number of images and icon.
 */
public final class FolderListAdapter extends BaseAdapter {
	public static int folderImageRes = 0;

	private final Context context;
	private final List<FolderItem> folders = new ArrayList<FolderItem>();

	public FolderListAdapter(Context context, ApplicationBase app, ListView listView) {
		this.context = context;
	}

	public final List<FolderItem> getFolders() {
		return this.folders;
	}

	@Override
	public final int getCount() {
		return this.folders.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.folders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = (convertView != null) ? convertView
				: LayoutInflater.from(this.context).inflate(FolderViewConfig.folderLayoutRes, parent, false);
		FolderItem folder = this.folders.get(position);
		((TextView) view.findViewById(FolderViewConfig.folderNameTextId)).setText(folder.name + " (" + folder.count + ")");
		((ImageView) view.findViewById(FolderViewConfig.folderIconViewId)).setImageResource(folderImageRes);
		return view;
	}
}
