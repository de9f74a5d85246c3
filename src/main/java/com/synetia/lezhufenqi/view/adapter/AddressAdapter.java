/*
 * Shows the user's addresses in a RecyclerView, one AddressHolder per row, and wires each row's
 * edit, delete, default-checkbox and body clicks. Edit posts the address as a sticky EventBus
 * event and then opens EditAddressFragment, which can read that event after it starts. Delete and
 * set-default send requests through LzfqApi with the stored token, the uid and the current time.
 * On success, delete removes the matching entry from mDatas and redraws the list. Set-default only
 * posts SetDefaultAddressSuccessEvent with the row position and leaves the list to whoever handles
 * that event.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.AddressEvent;
import com.synetia.lezhufenqi.Event.SetDefaultAddressSuccessEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.AddressBean;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.fragment.EditAddressFragment;
import com.synetia.lezhufenqi.view.viewholder.AddressHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description:用户地址列表适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's own list object rather than a copy, so removals in deleteAddress also
     * change the caller's list. A null list is shown as empty by getItemCount.
     */
    private List<AddressBean.AddressData.Address> mDatas;
    /**
     * Optional. Only rows bound while it is set get a body-click listener.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AddressAdapter(Context context, List<AddressBean.AddressData.Address> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AddressHolder.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates AddressHolder.
        final AddressHolder addressHolder = (AddressHolder) holder;
        final AddressBean.AddressData.Address addressInfo = mDatas.get(position);
        addressHolder.setItemContent(addressInfo);
        addressHolder.getmEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted sticky before the fragment starts, so it is kept for a
                // subscriber that registers later, such as the fragment being opened.
                EventBus.getDefault().postSticky(new AddressEvent(addressInfo));
                ActivityUtils.startFragment(mContext, EditAddressFragment.class.getName(),
                        null);
            }
        });
        addressHolder.getmDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(addressInfo.getId());
            }
        });
        // Reads the checkbox state after setItemContent has run. A box that is already checked at
        // bind time gets no listener from this bind, so tapping it sends no request.
        if (!addressHolder.getmCheckBox().isChecked()) {
            addressHolder.getmCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index. Deleting a row calls notifyDataSetChanged,
                    // which rebinds every row with fresh positions.
                    setDefaultAddress(addressInfo.getId(), position);
                }
            });
        }
        if (onItemClickListener != null) {
            addressHolder.getmAddressInfo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    private void deleteAddress(final long id) {
        // The token and uid are read from shared preferences on every request; the uid is turned
        // into a string by concatenating it with "".
        String token = SharePreferencesHelper.read(mContext, AppContants.TOKEN);
        String uidString = SharePreferencesHelper.readLong(mContext, AppContants.UID) + "";
        // The current time in milliseconds is sent as a string argument alongside the token and
        // uid.
        LzfqApi.getInstance(mContext).deleteAddress(id, token,
                String.valueOf(System.currentTimeMillis()), uidString, BaseJsonBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A refusal comes as ParseError after its msg has been toasted.
                        if (!(error instanceof ParseError)) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                        }
                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        // Only code 0 counts as success; any other code leaves the list and the
                        // screen unchanged.
                        if (response.getCode() == 0) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "删除地址成功");
                            // The row is found by id, not by position, so it is located even if
                            // the list has shifted since the row was bound.
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).getId() == id) {
                                    mDatas.remove(i);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    private void setDefaultAddress(long id, final int position) {
        String token = SharePreferencesHelper.read(mContext, AppContants.TOKEN);
        String uidString = SharePreferencesHelper.readLong(mContext, AppContants.UID) + "";
        LzfqApi.getInstance(mContext).setDefaultAddress(id, token,
                String.valueOf(System.currentTimeMillis()), uidString, BaseJsonBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A refusal comes as ParseError after its msg has been toasted.
                        if (!(error instanceof ParseError)) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                        }
                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        // On success the adapter changes neither mDatas nor any checkbox itself;
                        // subscribers to the event must update the default flag using the position
                        // it carries.
                        if (response.getCode() == 0) {
                            EventBus.getDefault().post(new SetDefaultAddressSuccessEvent
                                    (position));
                            ToastUtils.openToast(BaseApplication.getApplication(), "设置默认地址成功");
                        }
                    }
                });
    }

    /**
     * 更新地址数据
     */
    public void changeData(List<AddressBean.AddressData.Address> datas) {
        // Replaces the reference and redraws every row, which also refreshes the positions
        // captured in the click listeners.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mDatas != null ? mDatas.size() : 0;
    }
}
