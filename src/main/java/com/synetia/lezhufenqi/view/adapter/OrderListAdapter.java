/*
 * Feeds a RecyclerView with orders, using the ConfirmReceiveHolder row layout for every position.
 * Binding fills each holder from its Order and wires two of the holder's buttons. Index 1 opens
 * LogisticsActivity with the order id. Index 2 asks for confirmation in an AlertDialog before
 * sending a confirm-receive request through LzfqApi, built from the saved token and user id, and a
 * toast appears only when the response code is 0. changeData swaps in a whole new list and redraws
 * every row.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.bean.Order;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.activity.LogisticsActivity;
import com.synetia.lezhufenqi.view.dialog.AlertDialog;
import com.synetia.lezhufenqi.view.viewholder.ConfirmReceiveHolder;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ORDER = 0 ;

    private List<Order> mOrders ;
    private final int TYPE_LOADING_STATE = 1;
    private Context mContext ;

    public OrderListAdapter(Context context,List<Order> orders){
        mOrders = orders ;
        mContext = context ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not consulted, so every holder comes from item_orders_confirm_receive. The
        // parent is passed for layout params but the view is not attached, because the
        // RecyclerView attaches it itself.
        return  ConfirmReceiveHolder.newInstance(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_orders_confirm_receive,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ConfirmReceiveHolder confirmReceiveHolder = (ConfirmReceiveHolder) viewHolder;
        final Order order = mOrders.get(position);
        if (mOrders!=null){
            confirmReceiveHolder.setItemContent(order);
        }

        // The listeners are set again on every bind, so a recycled holder acts on the order
        // captured in its latest bind.
        confirmReceiveHolder.getButtons()[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the order captured when the row was bound.
                final long orderId = order.getId();
                Intent intent = new Intent();
                intent.setClass(BaseApplication.getApplication(), LogisticsActivity.class);
                // LogisticsActivity receives the id as a long under the "orderId" extra.
                intent.putExtra("orderId", orderId);
                mContext.startActivity(intent);
            }
        });

        confirmReceiveHolder.getButtons()[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping button 2 only opens a confirmation dialog; the network request is sent
                // from the positive button.
                final AlertDialog confiim = new AlertDialog(mContext);
                confiim.builder().setMsg("确定收货?")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses the dialog; no request is made.
                                confiim.dissmiss();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final long orderId = order.getId();
                        // The order id comes from the order captured at bind time, not from the
                        // holder's current position.
                        confirmReceive(orderId);
                    }
                }).show();
            }
        });



    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * rather than only the changed ones.
     */
    public void changeData(List<Order> orders){
        mOrders = orders ;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }


    /**
     * Sends the token from preferences, the user id read as a long and turned into its decimal
     * string, and the current time in milliseconds as a string, along with the order id.
     */
    private void confirmReceive(long orderId) {
        String token = SharePreferencesHelper.read(mContext,AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(mContext, AppContants.UID)+"";
        LzfqApi.getInstance(mContext).confirmReceive(token, uid, System.currentTimeMillis() + "", orderId,
                BaseJsonBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        // Only a code of 0 produces the success toast; the adapter's list is not
                        // changed here.
                        if (response.getCode() ==0){
                            ToastUtils.openToast(BaseApplication.getApplication(),"操作成功");
                        }
                    }
                });
    }


}
