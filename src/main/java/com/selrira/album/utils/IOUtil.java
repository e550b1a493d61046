/*
 * Stream and file helpers: a recursive delete, a buffered copy and a close that swallows
 * IOException.
 */
package com.selrira.album.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and stream helpers.
 */
public class IOUtil {

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFileOrDir(File file) {
		// listFiles gives null for a plain file, which ends the recursion; children go first
		// because a folder must be empty to be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFileOrDir(child);
			}
		}
		file.delete();
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		out.flush();
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
