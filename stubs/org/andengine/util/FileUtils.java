// Stand-in for AndEngine (served by no registry): written from the game's calls; nothing is drawn.
package org.andengine.util;

import java.io.File;

import android.content.Context;

/** Paths in the app's directory on external storage. */
public class FileUtils {

	public static String getAbsolutePathOnExternalStorage(final Context pContext, final String pFilePath) {
		return new File(pContext.getExternalFilesDir(null), pFilePath).getAbsolutePath();
	}

	public static boolean ensureDirectoriesExistOnExternalStorage(final Context pContext, final String pDirectory) {
		final File directory = new File(getAbsolutePathOnExternalStorage(pContext, pDirectory));
		return directory.isDirectory() || directory.mkdirs();
	}
}
