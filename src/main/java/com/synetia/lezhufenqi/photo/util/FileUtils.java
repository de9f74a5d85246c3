/*
 * Saves bitmaps as JPEG files in one image directory, which is chosen once when the class is
 * initialised. SDPATH is set from getImageDir at that time, and saveBitmap writes into it,
 * recreating the folder if it has gone.
 */
package com.synetia.lezhufenqi.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片的保存
 */
public class FileUtils {
	/** 图片保存目录，以"/"结尾 */
	public static String SDPATH = getImageDir();

	/**
	 * 优先用应用的图片目录；它不可写时（没有存储权限，或Android 10起外部存储根目录不可写）
	 * 改用应用自己的外部文件目录，再不行用内部文件目录。
	 */
	private static String getImageDir() {
		String path = Constants.getAppImagesPath();
		File dir = new File(path);
		// mkdirs is only tried when the path is not already a directory, and a directory that
		// exists but isn't writable still falls through to the app folders.
		if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
			return path;
		}
		Context context = BaseApplication.getApplication();
		File base = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable.
		if (base == null) {
			base = context.getFilesDir();
		}
		// Ends with a separator so a file name can be appended directly.
		return base.getAbsolutePath() + File.separator + Constants.APP_IMAGES_PATH + File.separator;
	}

	/**
	 * 把位图存成 SDPATH + picName + ".jpg"
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		if (bm == null) {
			return;
		}
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			// A file with the same name is overwritten.
			out = new FileOutputStream(new File(dir, picName + ".jpg"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			// Failures are only printed; the caller gets no signal.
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
	}
}
