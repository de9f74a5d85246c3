/*
 * Lists every image path in the media store in a four-column grid and lets the user tick images.
 * Each pick is checked against this screen's own list and the shared Bimp.tempSelectBitmap, so the
 * two together never exceed PublicWay.num. LoadTask fills the grid once the read permission is
 * settled, either at once when it is already granted or after the request callback. Done hands a
 * copy of the picks to SaveTask, which decodes small bitmaps in the background, appends them to
 * the shared list and closes the screen; mSaving blocks further taps meanwhile.
 */
package com.synetia.lezhufenqi.photo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.photo.util.Bimp;
import com.synetia.lezhufenqi.photo.util.ImageItem;
import com.synetia.lezhufenqi.photo.util.PublicWay;
import com.synetia.lezhufenqi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出手机里的图片（新的在前），点选后"完成"把它们加入Bimp.tempSelectBitmap。
 * 由认证页startActivityForResult打开，不返回数据。
 */
public class AlbumActivity extends Activity implements View.OnClickListener,
		ActivityCompat.OnRequestPermissionsResultCallback {
	private static final int REQUEST_READ_IMAGES = 1;
	/** 缩略位图的目标边长(px) */
	private static final int THUMB_SIZE = 200;

	private GridView mGvAlbum;
	private TextView mTvEmpty;
	private TextView mTvOk;
	private AlbumAdapter mAdapter;
	private DisplayImageOptions mOptions;
	/** 手机里所有图片的路径 */
	private List<String> mPaths = new ArrayList<String>();
	/** 本次点选的图片路径，按点选顺序 */
	private ArrayList<String> mSelectedPaths = new ArrayList<String>();
	private int mItemSize;
	/**
	 * Set when SaveTask starts and never cleared, because the screen finishes when the task ends;
	 * while it is set, taps on cells and on done do nothing.
	 */
	private boolean mSaving = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		// Stays in the shared list for the whole lifetime of the screen; onDestroy removes it.
		PublicWay.activityList.add(this);

		mGvAlbum = (GridView) findViewById(R.id.gv_album);
		mTvEmpty = (TextView) findViewById(R.id.tv_album_empty);
		mTvOk = (TextView) findViewById(R.id.tv_album_ok);
		findViewById(R.id.btn_album_back).setOnClickListener(this);
		mTvOk.setOnClickListener(this);
		// Shows the count already held in Bimp before any image is tapped.
		updateOkText();

		// 4列，列间距2dp
		float density = getResources().getDisplayMetrics().density;
		// 2dp in pixels, rounded: at density 3.0 this is 6.5, truncated to 6.
		int spacing = (int) (2 * density + 0.5f);
		// Four columns share the width minus three gaps; for example, 1080 px with 6 px gaps gives
		// (1080 - 18) / 4 = 265 px.
		mItemSize = (getResources().getDisplayMetrics().widthPixels - spacing * 3) / 4;
		// RGB_565 halves bitmap memory compared with ARGB_8888. EXIF rotation is applied, and the
		// reset clears a recycled cell so it never shows the previous image while loading.
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mAdapter = new AlbumAdapter();
		mGvAlbum.setAdapter(mAdapter);
		mGvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads by position from mPaths, which LoadTask replaces as a whole before
				// notifying the adapter, so positions match the grid.
				toggle(mPaths.get(position));
			}
		});

		// Android 13起读图片要READ_MEDIA_IMAGES，之前是READ_EXTERNAL_STORAGE，6.0起都要运行时申请
		String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
			new LoadTask().execute();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 不调super：Activity的这个方法6.0才有，而它本身什么也不做
		if (requestCode == REQUEST_READ_IMAGES) {
			// 拒绝时也查询：查不到（或无权限）就显示"没有图片"
			new LoadTask().execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PublicWay.activityList.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_album_back:
				// 取消，不改动已选图片
				finish();
				break;
			case R.id.tv_album_ok:
				if (mSaving) {
					break;
				}
				if (mSelectedPaths.isEmpty()) {
					finish();
				} else {
					mSaving = true;
					// Hands over a copy, so the background task works on a list that nothing else
					// changes.
					new SaveTask(new ArrayList<String>(mSelectedPaths)).execute();
				}
				break;
		}
	}

	/**
	 * 点选/取消一张图片，总数（已选的加本次选的）不超过PublicWay.num
	 */
	private void toggle(String path) {
		if (mSaving) {
			return;
		}
		// Unticking always works, even when the total is at the limit.
		if (mSelectedPaths.contains(path)) {
			mSelectedPaths.remove(path);
		} else if (isInBimp(path)) {
			ToastUtils.openToast(this, R.string.photo_already_selected);
			return;
		} else if (Bimp.tempSelectBitmap.size() + mSelectedPaths.size() >= PublicWay.num) {
			ToastUtils.openToast(this, getString(R.string.photo_max_select, PublicWay.num));
			return;
		} else {
			mSelectedPaths.add(path);
		}
		updateOkText();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * A linear scan by path equality; getView calls it for every cell, so the cost grows with the
	 * size of Bimp.
	 */
	private boolean isInBimp(String path) {
		for (ImageItem item : Bimp.tempSelectBitmap) {
			if (path.equals(item.getImagePath())) {
				return true;
			}
		}
		return false;
	}

	private void updateOkText() {
		mTvOk.setText(getString(R.string.photo_done,
				Bimp.tempSelectBitmap.size() + mSelectedPaths.size(), PublicWay.num));
	}

	/**
	 * 按inSampleSize缩小解码，短边不小于reqSize
	 */
	private static Bitmap decodeThumbnail(String path, int reqSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The bounds pass gave no size, for example for a missing or non-image file; the caller
		// skips a null result.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// Doubles while a further halving keeps both sides at least reqSize. For 4000x3000 and
		// 200, the halvings give 2000x1500, 1000x750 and 500x375, then 250x187 fails, so
		// sampleSize is 8 and the bitmap is about 500x375.
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqSize
				&& options.outHeight / (sampleSize * 2) >= reqSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 后台查询手机里的图片
	 */
	private class LoadTask extends AsyncTask<Void, Void, List<String>> {
		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> paths = new ArrayList<String>();
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null,
						MediaStore.Images.Media.DATE_ADDED + " DESC");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						// Rows without a path are dropped, so mPaths holds no null.
						if (path != null) {
							paths.add(path);
						}
					}
				}
			} catch (SecurityException e) {
				// 没有读取权限
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// Always a list, empty when the query fails or finds nothing, so onPostExecute calls
			// isEmpty with no null check.
			return paths;
		}

		@Override
		protected void onPostExecute(List<String> paths) {
			// Replaces the list on the main thread and only then notifies, so getView never sees a
			// partial list.
			mPaths = paths;
			mAdapter.notifyDataSetChanged();
			mTvEmpty.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 后台解码缩略位图，完成后加入Bimp.tempSelectBitmap并关闭
	 */
	private class SaveTask extends AsyncTask<Void, Void, List<ImageItem>> {
		private List<String> mSavePaths;
		private boolean mSkipped = false;

		SaveTask(List<String> paths) {
			mSavePaths = paths;
		}

		@Override
		protected List<ImageItem> doInBackground(Void... params) {
			List<ImageItem> items = new ArrayList<ImageItem>();
			for (String path : mSavePaths) {
				// Each stored bitmap keeps a short side of at least THUMB_SIZE whenever the source
				// is that large.
				Bitmap bitmap = decodeThumbnail(path, THUMB_SIZE);
				if (bitmap == null) {
					// 读不了的文件也传不上去，跳过
					mSkipped = true;
					continue;
				}
				ImageItem item = new ImageItem();
				item.setImagePath(path);
				item.setBitmap(bitmap);
				items.add(item);
			}
			return items;
		}

		@Override
		protected void onPostExecute(List<ImageItem> items) {
			// 解码期间按了返回（或被认证页关掉）就不再改动
			if (isFinishing()) {
				return;
			}
			for (ImageItem item : items) {
				// Checks the cap again at add time; items beyond PublicWay.num are dropped without
				// a message.
				if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
					break;
				}
				Bimp.tempSelectBitmap.add(item);
			}
			if (mSkipped) {
				ToastUtils.openToast(AlbumActivity.this, R.string.photo_read_failed);
			}
			// Closes even when every file was skipped, leaving Bimp unchanged.
			finish();
		}
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(AlbumActivity.this, R.layout.item_album_grid, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.iv_album_image);
				holder.check = (ImageView) convertView.findViewById(R.id.iv_album_check);
				// 正方形，边长等于列宽
				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				// Set only when the cell is created, since mItemSize does not change after
				// onCreate.
				params.width = mItemSize;
				params.height = mItemSize;
				holder.image.setLayoutParams(params);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = mPaths.get(position);
			ImageLoader.getInstance().displayImage("file://" + path, holder.image, mOptions);
			// Ticked when picked here or already held in Bimp, the same two sources that toggle
			// checks.
			boolean checked = mSelectedPaths.contains(path) || isInBimp(path);
			holder.check.setImageResource(checked ? R.drawable.photo_checked : R.drawable.photo_unchecked);
			return convertView;
		}
	}

	private static class ViewHolder {
		ImageView image;
		ImageView check;
	}
}
