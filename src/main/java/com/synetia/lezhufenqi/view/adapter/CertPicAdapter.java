/*
 * Grid of certificate pictures: uploaded pictures from mCertPics come first and load from their
 * large URL, then bitmaps the user has picked, held in the shared static Bimp.tempSelectBitmap,
 * then an "add" tile. Only uploaded pictures show a delete button. Its click calls
 * LzfqApi.deletePic, and a response code of 0 removes that picture and refreshes the grid.
 * update() starts a thread that steps Bimp.max up to the picked-bitmap count, sending message 1 to
 * the handler each time so notifyDataSetChanged runs on the handler's thread.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.AddressBean;
import com.synetia.lezhufenqi.bean.CertInfoBean;
import com.synetia.lezhufenqi.bean.UpdateCertBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.photo.util.Bimp;
import com.synetia.lezhufenqi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CertPicAdapter extends GridAdapter {
	private Context mContext;
	private ArrayList<AddressBean.AddressData.Address> mDatas;
	private List<CertInfoBean.CertInfo.CertPic> mCertPics;

	public CertPicAdapter(Context context,List<CertInfoBean.CertInfo.CertPic> certPics) {
		super();
        mContext = context;
		mCertPics = certPics;
	}

    /**
     * Plain flags kept for callers; nothing in this adapter's own drawing reads shape or
     * selectedPosition, and -1 means no selection.
     */
    private boolean shape;
	private int selectedPosition = -1;

    public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public void update() {
		loading();
	}

	/**
	 * Counts uploaded plus picked pictures, and adds one more cell for the add tile unless the
	 * total is exactly 9. Example: 2 + 3 = 5 gives 6 cells, the last being the add tile; 4 + 5 = 9
	 * gives 9 cells and no add tile.
	 */
	public int getCount() {
		return (mCertPics.size() + Bimp.tempSelectBitmap.size() == 9) ? 9 : (mCertPics.size() + Bimp.tempSelectBitmap.size()
				+ 1);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_published_grida,
					null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // Recycled views may still show a delete button from an earlier position, so it is hidden
        // first and shown again only for uploaded pictures.
        holder.delete.setVisibility(View.GONE);
        // The cell just past all pictures is the add tile.
        if (position == mCertPics.size() + Bimp.tempSelectBitmap.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.icon_addpic_unfocused));
            holder.delete.setVisibility(View.GONE);
            // Hides the add tile's image when its position equals the uploaded count plus 9.
            if (position == mCertPics.size() + 9) {
                holder.image.setVisibility(View.GONE);
            }
        } else if (mCertPics.size() == 0) {
            holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
        } else if (position < mCertPics.size()) {
            ImageLoader.getInstance().displayImage(
                    mCertPics.get(position).getLarge(), holder.image);
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(
                    position - mCertPics.size()).getBitmap());
        }


		if (mCertPics.size() != 0) {
            if (position < mCertPics.size()) {
                // The picture is captured at bind time, so the click deletes the id shown in this
                // cell.
                final CertInfoBean.CertInfo.CertPic certPic = mCertPics.get(position);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletePic(certPic.getId());
                    }
                });
            }

		}
		return convertView;
	}

    /**
     * Sends the picture id with the stored token, the uid read as a long and turned into a string,
     * and the current time in milliseconds. The error listener is empty, so a failed request
     * leaves the list and grid as they were.
     */
    private void deletePic(final int id) {
        String userToken = SharePreferencesHelper.read(mContext, AppContants.TOKEN);
        String userUid = "" + SharePreferencesHelper.readLong(mContext, AppContants.UID);
        LzfqApi.getInstance(mContext).deletePic(id, userToken,
                String.valueOf(System.currentTimeMillis()), userUid, UpdateCertBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }, new Response.Listener<UpdateCertBean>() {
                    @Override
                    public void onResponse(UpdateCertBean response) {
                        // Only code 0 changes anything: the entry with the matching id is removed
                        // locally and the grid is redrawn.
                        switch (response.getCode()) {
                            case 0:
                                ToastUtils.openToast(BaseApplication.getApplication(), "删除图片成功");
                                for (int i = 0; i < mCertPics.size(); i++) {
                                    if (mCertPics.get(i).getId() == id) {
                                        mCertPics.remove(i);
                                        notifyDataSetChanged();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    public class ViewHolder {
		public ImageView image;
        public ImageView delete;
	}

	/**
	 * Created without an explicit Looper, so messages run on the thread that built the adapter,
	 * and message 1 is the only one that triggers a refresh.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 判断是否需要更新列表内容
	 */
	public void loading() {
		// Each step raises Bimp.max by one and posts a refresh, then one more refresh is sent once
		// it matches. Example: max 2 with 4 picked bitmaps sends 3 messages in all.
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if (Bimp.max == Bimp.tempSelectBitmap.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						Bimp.max += 1;
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				}
			}
		}).start();
	}

}
