package com.solrodor.android.Components.Utils;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Finds the image files of a folder.
 */
public final class ImageFileLister {
	public static final String separator = File.separator;

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean isImage(File file) {
		if (!file.isFile()) {
			return false;
		}
		String lower = file.getName().toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
				|| lower.endsWith(".bmp");
	}

	/**
	 * Full paths of the images in folder; sortOrder 0/1 by date, 2/3 by name, ascending or
	 * descending. Empty when there are none or the folder does not exist.
	 */
	public static String[] listImages(String folder, int sortOrder) {
		File[] files = new File(folder).listFiles(ImageFileLister::isImage);
		if (files == null) {
			return new String[0];
		}
		Comparator<File> comparator = (sortOrder < 2) ? Comparator.comparingLong(File::lastModified)
				: Comparator.comparing(file -> file.getName().toLowerCase());
		Arrays.sort(files, (sortOrder % 2 == 0) ? comparator : comparator.reversed());
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getPath();
		}
		return paths;
	}
}
