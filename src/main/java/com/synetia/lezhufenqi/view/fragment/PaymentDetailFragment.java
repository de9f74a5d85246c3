/*
 * Shows one financed purchase's installment schedule and lets the user pay an unpaid installment
 * from the list. onCreate takes the order id from the arguments and, if present, a sticky
 * PaymentDetailEvent. When that event exists, initView fills the header from its refund entry at
 * once and replaces the order id with the refund's own. onViewCreated then calls getPaymentDetail,
 * which loads the order and its installments, fills or refreshes the header, and feeds
 * PaymentDetailListAdapter. A row's pay button opens ToPayDialog, which shows the available
 * balance and submits payment once the password field is full; on success it closes and calls
 * getPaymentDetail again so the rows show their new status.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jungly.gridpasswordview.GridPasswordView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.PaymentDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.bean.Order;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.bean.PaymentDetailBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.DateUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.ScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PaymentDetailFragment extends BaseFragment {

    /**
     * Refund entry handed over by the sticky event; null when the screen is opened with only an
     * order id, in which case the whole header comes from the server response.
     */
    private PaymentBean.PaymentData.Refund mPayment;
    private ScrollListView mScrollListView;
    private ArrayList<PaymentDetailBean.PaymentDetailData.Installment> mInstallment;
    private PaymentDetailListAdapter mPaymentDetailListAdapter;
    private TextView mTvDesc, mTvModel, mTvPrice, mTvPaymentDesc, mTvDate;
    private ImageView mImageView;
    /**
     * Starts as the "orderId" argument and is overwritten in initView when mPayment is set; this
     * is the id every detail request sends.
     */
    private long orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set, or getLong is called on null; a missing key makes Bundle.getLong
        // return 0.
        orderId = bundle.getLong("orderId");

        // The event is taken off the bus, so a later open from the order list (with "orderId")
        // shows that order, not the payment tapped before.
        PaymentDetailEvent event = EventBus.getDefault().removeStickyEvent(PaymentDetailEvent.class);
        if (event!=null){
            this.mPayment = event.mPayment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once per fragment instance, so when the view is recreated
        // the cached mView and its widgets are reused and initView does not run again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment_detail, null);
            initView();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.payment_detail));
        // The request runs on every view creation, so coming back to this fragment reloads the
        // schedule.
        getPaymentDetail();
    }

    private void initView() {
        mScrollListView = (ScrollListView) mView.findViewById(R.id.lv_payment_list);
        mImageView = (ImageView) mView.findViewById(R.id.iv_goods);
        mTvDesc = (TextView) mView.findViewById(R.id.tv_goods_desc);
        mTvModel = (TextView) mView.findViewById(R.id.tv_model_desc);
        mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
        mTvPaymentDesc = (TextView) mView.findViewById(R.id.tv_payment_desc);
        mTvDate = (TextView) mView.findViewById(R.id.tv_payment_date);

        // initView runs after onCreate, so mPayment is already known here and the header can show
        // before any network reply.
        if (mPayment != null) {
            ImageLoader.getInstance().displayImage(mPayment.getPic().getOriginal(), mImageView);
            mTvDesc.setText(mPayment.getGoods_name());
            if (mPayment.getGoods_type()!=null){
                // Without the null check, string concatenation would print "null" after the spec
                // label; the else branch leaves it empty instead.
                mTvModel.setText("颜色：" + mPayment.getGoods_color() + ";规格:" + mPayment.getGoods_type());
            }else{
                mTvModel.setText("颜色：" + mPayment.getGoods_color() + ";规格:" );
            }
            mTvPrice.setText(mPayment.getTrade_price() + "");
            // Current period over total, e.g. period_now 3 and period 12 render as "3/12".
            mTvPaymentDesc.setText(mPayment.getPeriod_now() + "/" + mPayment.getPeriod());
            mTvDate.setText("还款日期:" + DateUtils.getDateToString(mPayment.getDue_time()));
            // The tapped refund's order wins over the argument, so getPaymentDetail asks for the
            // order that entry belongs to.
            orderId = mPayment.getOrder_id();
        }

    }

    private void getPaymentDetail() {
        // Token and uid come from shared preferences; the long uid becomes a string by
        // concatenation, and the current time in milliseconds goes with the request.
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).getPaymentDetail(token, uid, String.valueOf(System.currentTimeMillis()), orderId, PaymentDetailBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<PaymentDetailBean>() {
                    @Override
                    public void onResponse(PaymentDetailBean paymentDetailBean) {
                        // Only code 0 changes the screen; any other code leaves header and list as
                        // they were.
                        if (paymentDetailBean.getCode() == 0) {
                            mInstallment = paymentDetailBean.getData().getInstallment();
                            Order order = paymentDetailBean.getData().getOrder();
                            // With a refund entry, only the period counter and due date are
                            // refreshed from the order while the total periods stay from mPayment;
                            // without one, the whole header is built from the order.
                            if (mPayment != null) {
                                mTvPaymentDesc.setText(order.getPeriod_now() + "/" + mPayment.getPeriod());
                                mTvDate.setText("还款日期:" + DateUtils.getDateToString(order.getDue_time()));
                            } else {
                                ImageLoader.getInstance().displayImage(order.getPic().getOriginal(), mImageView);
                                mTvDesc.setText(order.getGoods_name());
                                if (order.getGoods_type()!=null){
                                    mTvModel.setText("颜色：" + order.getGoods_color() + ";规格:" + order.getGoods_type());
                                }else {
                                    mTvModel.setText("颜色：" + order.getGoods_color() + ";规格:");
                                }

                                mTvPrice.setText(order.getTrade_price()+"");
                                mTvPaymentDesc.setText(order.getPeriod_now() + "/" + order.getPeriod());
                                mTvDate.setText("还款日期:" + DateUtils.getDateToString(order.getDue_time()));
                            }

                            // The first successful reply creates and attaches the adapter; later
                            // replies, such as the refresh after a payment, hand the new list to
                            // the same adapter through changeData.
                            if (mPaymentDetailListAdapter == null) {
                                mPaymentDetailListAdapter = new PaymentDetailListAdapter(getBaseActivity(), mInstallment);
                                mScrollListView.setAdapter(mPaymentDetailListAdapter);
                            } else {
                                mPaymentDetailListAdapter.changeData(mInstallment);
                            }
                        }
                    }
                });
    }

    /**
     * One row per installment, showing period, amount, due date and either a pay button or a paid
     * label.
     */
    public class PaymentDetailListAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<PaymentDetailBean.PaymentDetailData.Installment> mInstallment;

        public PaymentDetailListAdapter(Context context, ArrayList<PaymentDetailBean.PaymentDetailData.Installment> installment) {
            this.mContext = context;
            this.mInstallment = installment;
        }

        /**
         * Leaves the list null, so getCount reports 0 until changeData supplies one.
         */
        public PaymentDetailListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give 0 rows.
            return mInstallment != null && mInstallment.size() != 0 ? mInstallment.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no data; otherwise position must be within the list.
            return mInstallment != null && mInstallment.size() != 0 ? mInstallment.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Holder pattern: a recycled row keeps its ViewHolder in the view tag, so findViewById
            // runs only for newly inflated rows.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_payment_list, null);
                viewHolder = new ViewHolder();
                viewHolder.period = (TextView) convertView.findViewById(R.id.tv_payment_period);
                viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_payment_amount);
                viewHolder.date = (TextView) convertView.findViewById(R.id.tv_payment_date);
                viewHolder.topay = (Button) convertView.findViewById(R.id.btn_to_pay);
                viewHolder.havePaid = (TextView) convertView.findViewById(R.id.tv_have_paid);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.period.setText(mInstallment.get(position).getPeriod_now() + "/" + mInstallment.get(position).getPeriod());
            viewHolder.amount.setText("应还" + mInstallment.get(position).getMoney_single() + "元");
            viewHolder.date.setText("还款日期:" + DateUtils.getDateToString(mInstallment.get(position).getDue_time()));
            // Captured as finals for the click listener so each button pays its own installment;
            // the amount is sent as this string.
            final String periodMoney = mInstallment.get(position).getMoney_single() + "";
            final long id = mInstallment.get(position).getId();

            // Status 0 shows the pay button; every other status shows the paid label. INVISIBLE
            // rather than GONE keeps both rows laid out alike.
            if (mInstallment.get(position).getStatus() == 0) {
                viewHolder.topay.setVisibility(View.VISIBLE);
                viewHolder.havePaid.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topay.setVisibility(View.INVISIBLE);
                viewHolder.havePaid.setVisibility(View.VISIBLE);
            }

            // The listener is set on every bind, so a recycled row never keeps the previous row's
            // installment id.
            viewHolder.topay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "去还款");
                    ToPayDialog toPayDialog = new ToPayDialog(mContext, periodMoney, id);
                    toPayDialog.show();
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView period, amount, date;
            private Button topay;
            private TextView havePaid;
        }

        /**
         * Replaces the list reference and notifies the list so visible rows are bound again with
         * the new statuses.
         */
        public void changeData(ArrayList<PaymentDetailBean.PaymentDetailData.Installment> installment) {
            this.mInstallment = installment;
            notifyDataSetChanged();
        }
    }

    /**
     * Non-static inner class so that, after a successful payment, it can call the enclosing
     * fragment's getPaymentDetail.
     */
    public class ToPayDialog extends Dialog implements View.OnClickListener,GridPasswordView.OnPasswordChangedListener{

        private TextView mTvAvailBalance;
        private String mToken,mUid,mPeriodMoney;
        private long mId;

        /**
         * periodMoney is both displayed and sent as the payment amount; id is the installment
         * being paid.
         */
        public ToPayDialog(Context context,String periodMoney,long id) {
            super(context, R.style.style_with_space_dialog);
            this.mPeriodMoney = periodMoney;
            this.mId = id;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_paidoff);
            // A tap outside does not close the dialog while the password is typed; the dismiss
            // icon closes it.
            setCanceledOnTouchOutside(false);

            // initView must come first: getInformation's reply writes to mTvAvailBalance, which
            // initView assigns.
            initView();
            initData();
        }

        private void initView() {
            ImageView ivDismiss = (ImageView) findViewById(R.id.iv_dismiss);
            GridPasswordView mGridPasswordView = (GridPasswordView) findViewById(R.id.pswView);
            TextView tvRemainMoney = (TextView) findViewById(R.id.tv_remain_money);
            tvRemainMoney.setText("￥" + mPeriodMoney);
            mTvAvailBalance = (TextView) findViewById(R.id.tv_available_balance);
            ivDismiss.setOnClickListener(this);
            mGridPasswordView.setOnPasswordChangedListener(this);
        }

        /**
         * Token and uid are kept in fields because paidOff needs them later.
         */
        private void initData(){
            mToken = SharePreferencesHelper.read(getContext(), AppContants.TOKEN);
            mUid = "" + SharePreferencesHelper.readLong(getContext(), AppContants.UID);
            getInformation();
        }

        @Override
        public void onChanged(String s) {

        }

        /**
         * Fires when the password field is full, so the payment is sent with no separate confirm
         * step; filling it again sends another request.
         */
        @Override
        public void onMaxLength(String psw) {
            paidOff(psw);
        }

        private void paidOff(String psw){
            LzfqApi.getInstance(getContext())
                    .toPay(mToken,mUid,String.valueOf(System.currentTimeMillis()),mId, mPeriodMoney,psw, BaseJsonBean.class,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // A refusal (ParseError) has had its msg toasted by the request.
                                    if (!(volleyError instanceof ParseError)) {
                                        ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                                    }
                                }
                            }, new Response.Listener<BaseJsonBean>() {
                                @Override
                                public void onResponse(BaseJsonBean response) {
                                    // On code 0 the dialog closes and the schedule is fetched
                                    // again; other codes take no action here.
                                    if (response.getCode() == 0){
                                        //还款成功
                                        ToastUtils.openToast(BaseApplication.getApplication(), "还款成功");
                                        dismiss();
                                        getPaymentDetail();
                                    }
                                }
                            });
        }

        /**
         * 获取用户信息
         */
        private void getInformation(){
            LzfqApi.getInstance(getContext())
                    .getInformation(mToken,mUid,String.valueOf(System.currentTimeMillis()), BaseJsonBean.class,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                }
                            }, new Response.Listener<BaseJsonBean>(){
                                @Override
                                public void onResponse(BaseJsonBean response) {
                                    if (response.getCode() == 0){
                                        // The balance shown comes from the data's getCrash value.
                                        mTvAvailBalance.setText("可用余额:" + response.getData().getCrash());
                                    }
                                }
                            });
        }
        @Override
        public void onClick(View v) {
            // The dismiss icon is the only view registered with this listener.
            switch (v.getId()) {
                case R.id.iv_dismiss:
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
