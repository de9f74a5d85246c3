/*
 * Drives a grid for picking certificate pictures. Pictures already on the server (the SecurityPic
 * list, loaded by URL) come first, then locally picked bitmaps from Bimp.tempSelectBitmap, then an
 * add cell until the two lists together hold 9. Server pictures get a delete button; a tap calls
 * deleteSchoolPic through LzfqApi, and on code 0 the entry is dropped from the list and the grid
 * refreshed. Bimp's static fields are shared with other code. loading() runs a thread that steps
 * Bimp.max up to the bitmap count and sends a message to handler for each step, and handler calls
 * notifyDataSetChanged.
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
import com.synetia.lezhufenqi.bean.CertInfoBean;
import com.synetia.lezhufenqi.bean.UpdateCertBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.photo.util.Bimp;
import com.synetia.lezhufenqi.utils.ToastUtils;

import java.util.List;

public class SecurityPicAdapter extends GridAdapter {
    /**
     * 选中的下标
     */
    private int selectedPosition = -1;
    /**
     * This flag is only stored and read through its accessors here.
     */
    private boolean shape;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    private Context mContext;
    private List<CertInfoBean.CertInfo.SecurityPic> mSecuritytPics;

    public SecurityPicAdapter(Context context, List<CertInfoBean.CertInfo.SecurityPic> securityPics) {
        super();
        mContext = context;
        mSecuritytPics = securityPics;
    }

    /**
     * Starts the background refresh loop in loading().
     */
    public void update() {
        loading();
    }

    @Override
    public int getCount() {
        // Example: 3 server pictures and 2 local bitmaps give 5 cells plus the add cell, so 6;
        // when the two together reach exactly 9 the add cell is dropped and the count is 9.
        return (mSecuritytPics.size() + Bimp.tempSelectBitmap.size() == 9) ? 9 : (mSecuritytPics.size() + Bimp.tempSelectBitmap.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        // Every position gives a null item and id 0, so callers must work from the position
        // itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_published_grida, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            //删除的按钮
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The delete button is hidden first because rows are recycled; only server-picture cells
        // turn it back on.
        holder.delete.setVisibility(View.GONE);
        // The position just past all pictures is the add cell.
        if (position == mSecuritytPics.size() + Bimp.tempSelectBitmap.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_addpic_unfocused));
            holder.delete.setVisibility(View.GONE);
            // Example: 2 server pictures and 9 local bitmaps give a count of 12; position 11
            // equals 2 + 9, so the add cell's image is hidden.
            if (position == mSecuritytPics.size() + 9) {
                holder.image.setVisibility(View.GONE);
            }
        } else if (mSecuritytPics.size() == 0) {
            holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
        } else {
            if (position < mSecuritytPics.size()) {
                ImageLoader.getInstance().displayImage(mSecuritytPics.get(position).getLarge(), holder.image);
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                // Local bitmaps start after the server pictures, e.g. with 3 server pictures,
                // position 4 shows bitmap 1.
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position - mSecuritytPics.size()).getBitmap());
            }
        }
        // Only server-picture cells get a click handler, and it captures that picture's id.
        if (mSecuritytPics.size() != 0 && position < mSecuritytPics.size()) {
            final CertInfoBean.CertInfo.SecurityPic securityPic = mSecuritytPics.get(position);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePic(securityPic.getId());
                }
            });
        }
        return convertView;
    }

    /**
     * 删除服务器上的图片
     */
    private void deletePic(final int id) {
        // The token and the user id come from shared preferences and are sent with the current
        // time in milliseconds.
        String token = SharePreferencesHelper.read(mContext, AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(mContext, AppContants.UID) + "";
        LzfqApi.getInstance(mContext).deleteSchoolPic(id, token, String.valueOf(System.currentTimeMillis()), uid, UpdateCertBean.class,
                new Response.ErrorListener() {
                    // On error nothing happens, so the list and the grid stay as they were.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                },
                new Response.Listener<UpdateCertBean>() {
                    @Override
                    public void onResponse(UpdateCertBean dataBean) {
                        // A code of 0 counts as success: each entry whose id matches the deleted
                        // one is removed and the grid is redrawn.
                        if(dataBean.getCode() == 0){
                            ToastUtils.openToast(BaseApplication.getApplication(),"删除图片成功");
                            for(int i = 0 ; i < mSecuritytPics.size() ; i ++){
                                if(mSecuritytPics.get(i).getId() == id){
                                    mSecuritytPics.remove(i);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Holds the picture view and the delete button of one grid cell.
     */
    public class ViewHolder {
        public ImageView image;
        //页面多出删除图片的按钮
        public ImageView delete;
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the adapter, so
     * notifyDataSetChanged runs there for messages with what 1; any other value is ignored.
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
     * The thread raises Bimp.max by one per pass and sends a refresh message each time, until
     * Bimp.max equals the bitmap count; it then sends one last refresh and ends. Example: Bimp.max
     * 2 and 4 bitmaps give two increments and three messages.
     */
    public void loading() {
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
