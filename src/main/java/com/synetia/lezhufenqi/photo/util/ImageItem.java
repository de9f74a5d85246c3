/*
 * Holds one picture as a local file path and a bitmap; either may be null, and readers check each
 * separately.
 */
package com.synetia.lezhufenqi.photo.util;

import android.graphics.Bitmap;

/**
 * 一张图片：本地文件路径（上传用）和缩小后的位图（显示用）
 */
public class ImageItem {
	private String mImagePath;
	private Bitmap mBitmap;

	public String getImagePath() {
		return mImagePath;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}
