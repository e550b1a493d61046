/*
 * Resolves app storage folders and does small file tasks. getHomeDir picks a package-named folder
 * on mounted external storage, or falls back to the internal files dir, and getOtherDir nests
 * named subfolders under it, creating them on demand. Every named getter such as getLogDir or
 * getImageDir goes through that path. The rest checks free space, sums sizes recursively, copies a
 * file and writes a bitmap as a JPEG into the cache subfolder.
 */
package com.selrira.album.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageHelper {
	/**
	 * is the Extern Storage state fine?
	 * 
	 * @return if exists, return true
	 */
	public static boolean isExternalStorageExist() {
		// Any state other than mounted, such as read-only or removed, counts as no external
		// storage.
		return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
	}

	/**
	 * @return external storage
	 */
	public static File getExternStorage() {
		// Stays null when storage is not mounted, so callers must check the result.
		File dir = null;
		if (isExternalStorageExist()) {
			dir = Environment.getExternalStorageDirectory();
		}
		return dir;
	}

	/**
	 * /mnt/sdcard/pkg_name
	 * 
	 * @param context
	 * @return
	 */
	public static File getHomeDir(Context context) {
		File dir;
		if (isExternalStorageExist()) {
			// The mkdirs result is ignored, so the returned folder may still not exist if creation
			// fails.
			dir = new File(getExternStorage().getAbsolutePath() + File.separator + context.getPackageName());
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			dir = context.getFilesDir();
		}
		return dir;
	}

	/**
	 * /mnt/sdcard/pkg_name/String
	 * 
	 * @param context
	 * @param dir
	 * @return
	 */
	public static File getOtherDir(Context context, String dir) {
		// For example, "Log" resolves to <home>/Log, where home is the external package folder or
		// the internal files dir.
		File otherDir = new File(getHomeDir(context).getAbsolutePath() + File.separator + dir);
		if (!otherDir.exists()) {
			otherDir.mkdirs();
		}
		return otherDir;
	}

	/**
	 * the directory for log
	 * 
	 * @param context
	 * @return
	 */
	public static File getLogDir(Context context) {
		return getOtherDir(context, "Log");
	}

	/**
	 * the directory for music
	 * 
	 * @param context
	 * @return
	 */
	public static File getMusicDir(Context context) {
		return getOtherDir(context, "music");
	}

	/**
	 * the directory for video
	 * 
	 * @param context
	 * @return
	 */
	public static File getVideoDir(Context context) {
		return getOtherDir(context, "video");
	}

	/**
	 * the directory for mic
	 * 
	 * @param context
	 * @return
	 */
	public static File getVoiceDir(Context context) {
		return getOtherDir(context, "voice");
	}

	public static File getDataDir(Context context) {
		return getOtherDir(context, "data");
	}

	public static File getCacheDir(Context context) {
		return getOtherDir(context, "cache");
	}

	public static File getImageDir(Context context) {
		return getOtherDir(context, "image");
	}

	/**
	 * /mnt/sdcard/pkg_name/thumb
	 */
	public static File getThumbDir(Context context) {
		return getOtherDir(context, "thumb");
	}

	public static File getAvatorDir(Context context) {
		return getOtherDir(context, "avator");
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir;
		if (isExternalStorageExist()) {
			cacheDir = context.getExternalCacheDir();
			if (cacheDir == null) {
				// When the system gives no external cache dir, this builds
				// .android/<package>/<uniqueName> under the external storage root instead.
				cacheDir = new File(getExternStorage(), ".android" + "/" + context.getPackageName() + "/" + uniqueName);
			} else {
				cacheDir = new File(cacheDir, uniqueName);
			}
		} else {
			cacheDir = new File(context.getFilesDir(), uniqueName);
		}

		// Returns null rather than a folder that could not be created.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			cacheDir = null;
		}
		return cacheDir;
	}

	public static boolean isDiskAvailable() {
		// The threshold is 10 * 1024 * 1024 = 10485760 bytes, and it must be strictly exceeded;
		// with no external storage the size is 0, so this is false.
		return getDiskAvailableSize() > 10 * 1024 * 1024;
	}

	public static long getDiskAvailableSize() {
		long size = 0;
		if (isExternalStorageExist()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			// Both values are held as long, so their product is computed in long and a large card
			// does not overflow int.
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			size = availCount * blockSize;
		}
		return size;
	}

	public static long getFileOrDirSize(File file) {
		// A missing path counts as 0; an unreadable directory, for which listFiles gives null,
		// also adds nothing.
		if (!file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long length = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				length += getFileOrDirSize(child);
			}
		}
		return length;
	}

	public static boolean copy(String src, String dest) {
		boolean result = false;
		File inFile = new File(src);
		if (!inFile.exists()) {
			return result;
		}
		File outFile = new File(dest);
		// Any existing destination is removed first, and its parent folders are created, so the
		// copy always writes a fresh file.
		IOUtil.deleteFileOrDir(outFile);
		outFile.getParentFile().mkdirs();
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(inFile);
			out = new FileOutputStream(outFile);
			IOUtil.copy(in, out);
			result = true;
		} catch (Throwable e) {
			Log.d(StorageHelper.class.getSimpleName(), e.getMessage(), e);
		} finally {
			IOUtil.closeQuietly(in);
			IOUtil.closeQuietly(out);
		}
		return result;
	}
	
	/**
	 * 获取存放进入相机后照片的路径
	 * @param context
	 * @return
	 */
	public static File getDCIM(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
	}
	
	/**
	 * 将bitmap保存本地
	 * @param bitmap
	 * @return
	 */
	public static String saveBitmapToLocal(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		String newFilepath = null;
		FileOutputStream out = null;
		try {
			// An int hash plus a double from Math.random() gives a double, so a hash of 12345 and
			// a random 0.678 yield a name like "12345.678.jpg".
			File newFile = new File(getCacheDir(context),
					String.valueOf(bitmap.hashCode() + Math.random()) + ".jpg");
			newFile.createNewFile();
			out = new FileOutputStream(newFile);
			// JPEG quality is 80 on the 0 to 100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			newFilepath = newFile.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the bitmap was null or the file could not be created or written.
		return newFilepath;
	}

}
