/*
 * Renders the user's orders in a ListView from item_orders_confirm_receive rows and turns each
 * order's status and back_status into a label and button visibility. Each row's buttons open the
 * logistics screen, send a confirm-receive request after a dialog, or open PaymentDetailFragment
 * through ActivityUtils. An optional OnItemClickListener receives the whole Order when a row is
 * tapped. A successful confirm-receive posts a SuccessEvent with the row position on the default
 * EventBus, and refreshing the list is left to its subscribers. Child views are reused through a
 * MyViewHolder kept in each row's tag.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.SuccessEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.bean.Order;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.activity.LogisticsActivity;
import com.synetia.lezhufenqi.view.dialog.AlertDialog;
import com.synetia.lezhufenqi.view.fragment.PaymentDetailFragment;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class OrdersAdapter extends BaseAdapter {

    private Context mContext;
    private List<Order> mDatas;


    public OrdersAdapter(Context context, List<Order> datas) {
        mContext=context;
        mDatas=datas;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return (mDatas!=null&&mDatas.size()>0)?mDatas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return (mDatas!=null&&mDatas.size()>0)?mDatas.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        MyViewHolder mHold;
        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder in its tag.
        if (convertView == null) {
            mHold = new MyViewHolder();
            convertView = View.inflate(mContext, R.layout.item_orders_confirm_receive, null);
            mHold.goodsPic = (ImageView) convertView.findViewById(R.id.iv_goods);
            mHold.toLogistics = (Button) convertView.findViewById(R.id.btn_check_logistics);
            mHold.confirm = (Button) convertView.findViewById(R.id.btn_confirm_receive);
            mHold.toPay = (Button) convertView.findViewById(R.id.btn_to_pay);
            mHold.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            mHold.tvModel = (TextView) convertView.findViewById(R.id.tv_model);
            mHold.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            mHold.tvInstallment = (TextView) convertView.findViewById(R.id.tv_instalment);
            mHold.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            mHold.itemView = (RelativeLayout) convertView.findViewById(R.id.rl_order_item);
            convertView.setTag(mHold);
        } else {
            mHold = (MyViewHolder) convertView.getTag();
        }
        // The order is captured as final so the click listeners below act on the order bound to
        // this row.
        final Order order= mDatas.get(position);

        if (order!=null){
            // With a goods type, the name stands alone and the model line lists both color and
            // type. Without one, the color is appended to the name and the text after "规格:" is
            // left empty.
            if (order.getGoods_type()!=null){
            mHold.tvDesc.setText(order.getGoods_name());
            mHold.tvModel.setText("颜色:"+order.getGoods_color()+"；规格:"+order.getGoods_type());
            }else {
                mHold.tvDesc.setText(order.getGoods_name()+order.getGoods_color());
                mHold.tvModel.setText("颜色:"+order.getGoods_color()+"；规格:");
            }

            mHold.tvPrice.setText(order.getTrade_price()+"");
            // This row uses the original-size picture, where the mobile list uses the large one.
            ImageLoader.getInstance().displayImage(order.getPic().getOriginal(),mHold.goodsPic);
            // "#.00" always prints two decimals and drops a leading zero, e.g. 0.5 becomes ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            // The monthly amount is goods_price divided by period, then "*" and the period;
            // goods_price 1200 and period 12 give "月供:100.00*12".
            mHold.tvInstallment.setText("月供:"+df.format(order.getGoods_price()/order.getPeriod())+"*"+order.getPeriod());
            // Only status values 0, 3 and 4 set the label and the two buttons; any other value
            // changes none of them.
            switch (order.getStatus()){
                case 0:
                    mHold.tvStatus.setText("等待发货");
                    mHold.confirm.setVisibility(View.GONE);
                    mHold.toLogistics.setVisibility(View.GONE);
                    break;
                // Status 3 is the only case that shows both the confirm and logistics buttons, and
                // it also resets the confirm button's text.
                case 3:
                    mHold.tvStatus.setText("已发货");
                    mHold.confirm.setText("确认收货");
                    mHold.confirm.setVisibility(View.VISIBLE);
                    mHold.toLogistics.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mHold.tvStatus.setText("已完成");
                    mHold.confirm.setVisibility(View.GONE);
                    mHold.toLogistics.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }


            // A back_status of 1 shows the pay button. Any other value uses INVISIBLE, which keeps
            // the button's space in the layout, unlike the GONE used for the other buttons.
            if (order.getBack_status()==1){
                //表示需要还款
                mHold.toPay.setVisibility(View.VISIBLE);
            }else{
                //不需要 表示,没有产生还款
                mHold.toPay.setVisibility(View.INVISIBLE);
            }
        }


        // Each bind replaces the listener, so the click opens logistics for this row's order even
        // on a recycled row.
        mHold.toLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long orderId = order.getId();
                Intent intent = new Intent();
                intent.setClass(BaseApplication.getApplication(), LogisticsActivity.class);
                intent.putExtra("orderId", orderId);
                mContext.startActivity(intent);
            }
        });

        // The confirm button opens a dialog first; the request is sent only from its positive
        // button.
        mHold.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog confiim = new AlertDialog(mContext);
                confiim.builder().setMsg("确定收货?")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confiim.dissmiss();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final long orderId = order.getId();
                        // The position goes along with the id so that the success event can
                        // identify the row.
                        confirmReceive(orderId, position);
                    }
                }).show();
            }
        });

        // Shows a toast, then opens PaymentDetailFragment with the order id stored as a long under
        // "orderId" in a Bundle.
        mHold.toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.openToast(BaseApplication.getApplication(), "跳转到还款详情");
                Bundle bundle = new Bundle();
                long orderId = order.getId();
                bundle.putLong("orderId", orderId);
                ActivityUtils.startFragment(mContext, PaymentDetailFragment.class.getName(), bundle);
            }
        });

        // The row click is wired only if a listener is already set at bind time; rows bound
        // earlier get it only when they are bound again.
        if (onItemClickListener!=null){
            mHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(order);
                }
            });
        }

        return convertView;
    }

    /**
     * When null, getView does not attach a row click listener.
     */
    private OnItemClickListener onItemClickListener ;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the Order behind the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(Order order);
    }

    private class MyViewHolder {
        private ImageView goodsPic ;
        private Button toLogistics ;
        private Button confirm ;
        private Button toPay ;
        private TextView tvDesc ;
        private TextView tvModel ;
        private TextView tvPrice ;
        private TextView tvInstallment ;
        private TextView tvStatus ;
        private RelativeLayout itemView ;
    }
    /**
     * Sends the token, the user id as a decimal string, the current millisecond time as a string
     * and the order id. On code 0 it shows a toast and posts the event.
     */
    private void confirmReceive(long orderId, final int pos) {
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
                        if (response.getCode() ==0){
                            ToastUtils.openToast(BaseApplication.getApplication(),"操作成功");
                            // SuccessEvent carries the list position, not the order id, so a
                            // subscriber has to read it against the same list this adapter shows.
                            EventBus.getDefault().post(new SuccessEvent(pos));
                        }
                    }
                });
    }
}
