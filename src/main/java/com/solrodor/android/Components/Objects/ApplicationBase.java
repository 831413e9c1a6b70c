package com.solrodor.android.Components.Objects;

import android.app.Application;
import android.os.Handler;

import com.solrodor.android.Components.Utils.ImageFileLister;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Application base: the settings objects and the folder list shared by the screens.
 */
public abstract class ApplicationBase extends Application {

	public abstract SettingsBase getSettings();

	public abstract AppSettings getAppSettings();

	public abstract boolean isImageProcessingEnabled();

	/**
	 * Fills folders with every folder under the storage root that holds an image, in the stored
	 * sort choice; hidden folders are skipped. The handler, if any, gets one message when done.
	 */
	public final void loadFolders(Handler handler, List folders, boolean recursive) {
		folders.clear();
		addFolders(new File(ImageFileLister.getRootPath()), folders, recursive);
		Collections.sort(folders, getFolderComparator(getAppSettings().getSortChoice()));
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	private static void addFolders(File folder, List folders, boolean recursive) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		int count = 0;
		for (File file : files) {
			if (ImageFileLister.isImage(file)) {
				count++;
			}
		}
		if (count > 0) {
			folders.add(new FolderItem(folder, count));
		}
		if (!recursive) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory() && !file.getName().startsWith(".")) {
				addFolders(file, folders, recursive);
			}
		}
	}

	/**
	 * Choices 0 and 1 sort by number of images, 2 and 3 by name, 4 and 5 by date; even ones
	 * ascending, odd ones descending.
	 */
	static Comparator<FolderItem> getFolderComparator(int sortChoice) {
		Comparator<FolderItem> comparator;
		if (sortChoice < 2) {
			comparator = Comparator.comparingInt(item -> item.count);
		} else if (sortChoice < 4) {
			comparator = Comparator.comparing(item -> item.name.toLowerCase());
		} else {
			comparator = Comparator.comparingLong(item -> item.date);
		}
		return (sortChoice % 2 == 0) ? comparator : comparator.reversed();
	}
}
