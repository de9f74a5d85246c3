/*
 * Shows one image from the shared Bimp.tempSelectBitmap list at full size and lets the user delete
 * it. onCreate finishes at once when the list is empty. Otherwise it picks the item at the clamped
 * "ID" extra and keeps that index in mIndex, which onClick later uses to remove the item. No
 * result is set, so other screens only see the change through the shared static list.
 */
package com.synetia.lezhufenqi.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.photo.util.Bimp;
import com.synetia.lezhufenqi.photo.util.ImageItem;

/**
 * 大图预览一张已选图片，可删除。
 * 由认证页startActivityForResult打开，extra "ID"为所选图片在Bimp.tempSelectBitmap里的下标，"position"固定为"1"（未使用）。
 * 认证页在onResume里刷新表格，这里不返回数据。
 */
public class GalleryActivity extends Activity implements View.OnClickListener {
	/**
	 * Index into Bimp.tempSelectBitmap chosen in onCreate; it is valid when chosen but is checked
	 * again before removal.
	 */
	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With nothing to show, the clamp below would give index 0 on an empty list and get()
		// would throw.
		if (Bimp.tempSelectBitmap.isEmpty()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_gallery);
		findViewById(R.id.btn_gallery_back).setOnClickListener(this);
		findViewById(R.id.tv_gallery_delete).setOnClickListener(this);

		// 限制在列表范围内
		int id = getIntent().getIntExtra("ID", 0);
		// Keeps the index in [0, size-1]: with 3 items, an ID of 5 becomes 2 and -1 becomes 0.
		mIndex = Math.max(0, Math.min(id, Bimp.tempSelectBitmap.size() - 1));

		ImageItem item = Bimp.tempSelectBitmap.get(mIndex);
		ImageView imageView = (ImageView) findViewById(R.id.iv_gallery_image);
		// 先显示缩略位图，再按屏幕大小加载原图
		if (item.getBitmap() != null) {
			imageView.setImageBitmap(item.getBitmap());
		}
		if (item.getImagePath() != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.considerExifParams(true)
					.build();
			ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), imageView, options);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_gallery_back:
				finish();
				break;
			case R.id.tv_gallery_delete:
				// Guards against the list having shrunk since onCreate.
				if (mIndex < Bimp.tempSelectBitmap.size()) {
					Bimp.tempSelectBitmap.remove(mIndex);
				}
				// Lowers Bimp.max to the new size so it never counts more images than the list
				// holds.
				if (Bimp.max > Bimp.tempSelectBitmap.size()) {
					Bimp.max = Bimp.tempSelectBitmap.size();
				}
				finish();
				break;
		}
	}
}
