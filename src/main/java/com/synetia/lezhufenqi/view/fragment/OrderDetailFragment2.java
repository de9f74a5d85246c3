/*
 * Shows one order taken from a sticky OrderDetailEvent, then loads its latest delivery status from
 * the server. onCreate reads the event, or finishes the host activity when there is none.
 * onCreateView inflates and fills the layout only when an order was found, keeping the two
 * delivery text views in fields. onViewCreated, which runs after those fields are set, calls
 * getOrdersPlus, whose reply writes the status and time into them. Taps on the logistics row and
 * the four buttons show messages, and check-logistics also opens LogisticsFragment.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.OrderDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Order;
import com.synetia.lezhufenqi.bean.OrderPlusBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.DateUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class OrderDetailFragment2 extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "OrderDetailFragment2";
    /**
     * Id of the order taken from the event; sent to the server to look up its delivery info.
     */
    private long mOrderId;
    private Order mOrder;
    /**
     * Receives the delivery status text once getOrdersPlus answers; assigned in initView.
     */
    private TextView mTvSign;
    private TextView mTvTime;

    public OrderDetailFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sticky event is read but not removed, so it stays available after this read. If none
        // exists, as after the process was killed, there is no order to show and the screen closes.
        OrderDetailEvent event=EventBus.getDefault().getStickyEvent(OrderDetailEvent.class);
        if (event!=null){
             mOrder=event.mOrder;
             mOrderId=mOrder.getId();
        }else {
             getBaseActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null && mOrder != null) {
            // Skipped when onCreate found no order, since initView reads mOrder's fields; the view
            // then stays null.
            mView = inflater.inflate(R.layout.fragment_orderdetail,null);
            initView();
            mView.findViewById(R.id.rl_logistics).setOnClickListener(this);
            mView.findViewById(R.id.btn_refund).setOnClickListener(this);
            mView.findViewById(R.id.btn_prolong).setOnClickListener(this);
            mView.findViewById(R.id.btn_check_logistics).setOnClickListener(this);
            mView.findViewById(R.id.btn_confirm_receive).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.order_detail));
        // Runs after initView has stored mTvSign and mTvTime, which the reply writes into.
        getOrdersPlus();
    }

    /**
     * Sends a millisecond timestamp, the stored token, the uid as a string and mOrderId; on error
     * it logs and shows a failure toast, leaving the delivery texts as laid out.
     */
    private void getOrdersPlus() {
        String token= SharePreferencesHelper.read(getBaseActivity(),AppContants.TOKEN);
        String uid=""+ SharePreferencesHelper.readLong(getBaseActivity(),AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).getOrderPlus(String.valueOf(System.currentTimeMillis()), token, uid, mOrderId,OrderPlusBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoggUtils.e(TAG,error);
                ToastUtils.openToast(BaseApplication.getApplication(),"获取失败");
            }
        }, new Response.Listener<OrderPlusBean>() {
            @Override
            public void onResponse(OrderPlusBean response) {
                // A reply without data or without express info falls back to placeholder texts.
                if (response.getData()!=null&&response.getData().getExpress_info()!=null){
                     String status=response.getData().getExpress_info().getStatus();
                     String time=response.getData().getExpress_info().getTime();
                     mTvSign.setText(status);
                     mTvTime.setText(time);
                }else {
                     mTvSign.setText("暂无物流信息");
                     mTvTime.setText("暂无时间信息");
                }
            }
        });
    }

    /**
     * Fills the static part of the page from mOrder alone: receiver and phone, address, goods
     * image from the original picture url, name, colour and spec, price, monthly instalment, order
     * number, times and status.
     */
    private void initView() {
        TextView tvReceive=(TextView)mView.findViewById(R.id.tv_receive);
        TextView tvAddress=(TextView)mView.findViewById(R.id.tv_receive_address);
        ImageView ivGoods=(ImageView)mView.findViewById(R.id.iv_goods);
        TextView tvDesc=(TextView)mView.findViewById(R.id.tv_desc);
        TextView tvModel=(TextView)mView.findViewById(R.id.tv_model);
        TextView tvPrice=(TextView)mView.findViewById(R.id.tv_price);
        TextView tvInstallment=(TextView)mView.findViewById(R.id.tv_instalment);
        TextView tvOrderNo=(TextView)mView.findViewById(R.id.tv_order_NO);
        TextView tvCreateTime=(TextView)mView.findViewById(R.id.tv_create_time);
        TextView tvSendTime=(TextView)mView.findViewById(R.id.tv_delivery_time);
        TextView tvStatus=(TextView)mView.findViewById(R.id.tv_trade_status);

        mTvSign=(TextView)mView.findViewById(R.id.tv_sign);
        mTvTime=(TextView)mView.findViewById(R.id.tv_time);

        tvReceive.setText("收货人："+mOrder.getConsignee()+"  "+mOrder.getTel());
        tvAddress.setText("收货地址："+mOrder.getAddress());
        ImageLoader.getInstance().displayImage(mOrder.getPic().getOriginal(),ivGoods);
        tvDesc.setText(mOrder.getGoods_name());
        // With no goods type, the spec label is shown with nothing after it.
        if (mOrder.getGoods_type()!=null){
            tvModel.setText("颜色："+mOrder.getGoods_color()+";规格："+mOrder.getGoods_type());
        }else {
            tvModel.setText("颜色："+mOrder.getGoods_color()+";规格：");
        }
        tvPrice.setText("￥"+mOrder.getTrade_price());

        // The monthly amount is goods price divided by period, written with two decimals and
        // followed by the period count; for example a price of 3000 over 12 periods shows
        // 250.00*12.
        DecimalFormat df=new DecimalFormat("#.00");
        tvInstallment.setText("月供:"+df.format(mOrder.getGoods_price()/mOrder.getPeriod())+"*"+mOrder.getPeriod());
        tvOrderNo.setText("订单编号："+mOrder.getId());
        tvCreateTime.setText("创建时间："+ DateUtils.getTimeToString(mOrder.getCreated()));
        // A consignment time of 0 means no shipping time; the row is made invisible, which keeps
        // its space in the layout.
        if (mOrder.getConsignment_time()!=0){
            tvSendTime.setText("发货时间："+DateUtils.getTimeToString(mOrder.getConsignment_time()));
        }else {
            tvSendTime.setVisibility(View.INVISIBLE);
        }
        // Only statuses 0, 3 and 4 get a label; any other value leaves the status view with its
        // layout text.
        switch (mOrder.getStatus()){
            case 0:
                tvStatus.setText("等待发货");
                break;
            case 3:
                tvStatus.setText("已发货");
                break;
            case 4:
                tvStatus.setText("已完成");
                break;
        }
    }



    @Override
    public void onClick(View v) {
        // Each registered control shows a message; check-logistics also starts LogisticsFragment
        // with no arguments, so nothing from mOrder is passed on.
        switch (v.getId()) {
            case R.id.rl_logistics:
                ToastUtils.openToast(BaseApplication.getApplication(),"跳转到物流详情页面");
                break;
            case R.id.btn_refund:
                ToastUtils.openToast(BaseApplication.getApplication(),"跳转到退款页面");
                break;
            case R.id.btn_confirm_receive:
                ToastUtils.openToast(BaseApplication.getApplication(),"确认收货");
                break;
            case R.id.btn_check_logistics:
                ToastUtils.openToast(BaseApplication.getApplication(),"跳转到物流详情页面");
                ActivityUtils.startFragment(getBaseActivity(), LogisticsFragment.class.getName(), null);
                break;
            case R.id.btn_prolong:
                ToastUtils.openToast(BaseApplication.getApplication(),"延长收货");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
