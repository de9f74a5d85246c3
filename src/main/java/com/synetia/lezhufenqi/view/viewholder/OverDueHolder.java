/*
 * Binds an overdue repayment record to a row with the goods image, name, color and specification,
 * trade price, current installment over total, and due date. It then relabels the pay button with
 * 结清 (settle in full). newInstance gathers the child views once, and getmPay hands the button to
 * callers for click handling.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.utils.DateUtils;

public class OverDueHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private TextView mTvDesc;
    private TextView mTvModel;
    private TextView mTvPrice;
    private TextView mTvPaymentDesc;
    private TextView mTvDate;
    private Button mPay;

    public OverDueHolder(View itemView,ImageView mImageView,TextView mTvDesc,TextView mTvModel,
                         TextView mTvPrice,TextView mTvPaymentDesc,TextView mTvDate,Button mPay) {
        super(itemView);
        this.mImageView = mImageView;
        this.mTvDesc = mTvDesc;
        this.mTvModel = mTvModel;
        this.mTvPrice = mTvPrice;
        this.mTvPaymentDesc = mTvPaymentDesc;
        this.mTvDate = mTvDate;
        this.mPay = mPay;
    }

    public static OverDueHolder newInstance(View itemView){
        ImageView mImageView = (ImageView) itemView.findViewById(R.id.iv_goods);
        TextView mTvDesc = (TextView) itemView.findViewById(R.id.tv_goods_desc);
        TextView mTvModel = (TextView) itemView.findViewById(R.id.tv_model_desc);
        TextView mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        TextView mTvPaymetDesc = (TextView) itemView.findViewById(R.id.tv_payment_desc);
        TextView mTvDate = (TextView) itemView.findViewById(R.id.tv_payment_date);
        Button mBtnPay = (Button) itemView.findViewById(R.id.btn_to_pay);

        return new OverDueHolder(itemView, mImageView,mTvDesc,mTvModel,mTvPrice,mTvPaymetDesc,mTvDate,mBtnPay);
    }

    /**
     * The record and its picture must be non-null, since they are dereferenced directly.
     * Installment 5 of 12 shows as 5/12. The due time goes through DateUtils.getDateToString
     * before the repayment-date label is put in front of it.
     */
    public void setItemContent(PaymentBean.PaymentData.Refund refund){
        ImageLoader.getInstance().displayImage(refund.getPic().getOriginal(), mImageView);
        mTvDesc.setText(refund.getGoods_name());
        mTvModel.setText("颜色："+refund.getGoods_color()+";规格:"+refund.getGoods_type());
        mTvPrice.setText(""+refund.getTrade_price());
        mTvPaymentDesc.setText(refund.getPeriod_now()+"/"+refund.getPeriod());
        mTvDate.setText("还款日期:"+DateUtils.getDateToString(refund.getDue_time()));
        // The label is set on every bind, so a recycled row always shows this text whatever it
        // showed before.
        mPay.setText("结清");
    }

    public Button getmPay(){
        return mPay;
    }
}
