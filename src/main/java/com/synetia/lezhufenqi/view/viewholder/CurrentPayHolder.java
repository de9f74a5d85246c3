/*
 * Binds one repayment record to a row showing the goods image, name, color and specification,
 * trade price, the current installment out of the total, and the due date. newInstance finds the
 * child views and passes them to the constructor, and setItemContent then fills them from the
 * record. getmBtnPay exposes the pay button for callers to wire up.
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

public class CurrentPayHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private TextView mTvDesc;
    private TextView mTvModel;
    private TextView mTvPrice;
    private TextView mTvPaymentDesc;
    private TextView mTvDate;
    private Button mBtnPay;

    public CurrentPayHolder(View itemView,ImageView mImageView,TextView mTvDesc,TextView mTvModel,TextView mTvPrice,
                            TextView mTvPaymentDesc,TextView mTvDate,Button mBtnPay) {
        super(itemView);
        this.mImageView = mImageView;
        this.mTvDesc = mTvDesc;
        this.mTvModel = mTvModel;
        this.mTvPrice = mTvPrice;
        this.mTvPaymentDesc = mTvPaymentDesc;
        this.mTvDate = mTvDate;
        this.mBtnPay = mBtnPay;
    }

    public static CurrentPayHolder newInstance(View itemView){
        ImageView mImageView = (ImageView) itemView.findViewById(R.id.iv_goods);
        TextView mTvDesc = (TextView) itemView.findViewById(R.id.tv_goods_desc);
        TextView mTvModel = (TextView) itemView.findViewById(R.id.tv_model_desc);
        TextView mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        TextView mTvPaymetDesc = (TextView) itemView.findViewById(R.id.tv_payment_desc);
        TextView mTvDate = (TextView) itemView.findViewById(R.id.tv_payment_date);
        Button mBtnPay = (Button) itemView.findViewById(R.id.btn_to_pay);

        return new CurrentPayHolder(itemView, mImageView,mTvDesc,mTvModel,mTvPrice,mTvPaymetDesc,mTvDate,mBtnPay);
    }

    /**
     * The record and its picture must be non-null, since both are dereferenced without checks. The
     * installment line is current period over total, so period 3 of 12 shows 3/12. The due time is
     * formatted by DateUtils.getDateToString.
     */
    public void setItemContent(PaymentBean.PaymentData.Refund refund){
        ImageLoader.getInstance().displayImage(refund.getPic().getOriginal(), mImageView);
        mTvDesc.setText(refund.getGoods_name());
        mTvModel.setText("颜色："+refund.getGoods_color()+";规格:"+refund.getGoods_type());
        // Concatenating with an empty string turns the price into text. An int passed straight to
        // setText would be treated as a string resource id.
        mTvPrice.setText(""+refund.getTrade_price());
        mTvPaymentDesc.setText(refund.getPeriod_now()+"/"+refund.getPeriod());
        mTvDate.setText("还款日期:"+DateUtils.getDateToString(refund.getDue_time()));
    }

    public Button getmBtnPay(){
        return mBtnPay;
    }

}
