package com.solrodor.android.Components.Objects;

import java.io.File;

/**
 * One folder of the folder list: its path, name, number of images and date.
 */
public final class FolderItem {
	public final String path;
	public final String name;
	public final int count;
	public final long date;

	FolderItem(File folder, int count) {
		this.path = folder.getPath();
		this.name = folder.getName();
		this.count = count;
		this.date = folder.lastModified();
	}
}
