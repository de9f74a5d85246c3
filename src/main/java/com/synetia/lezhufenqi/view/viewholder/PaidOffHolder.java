/*
 * Binds a fully repaid record to a row with the same goods, price, installment and due-date fields
 * as the other repayment rows, but hides the action button. newInstance finds each child view once
 * and passes them to the constructor, and setItemContent fills them in one pass.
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

public class PaidOffHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private TextView mTvPaymentDesc;
    private Button mButton;
    private TextView mTvDesc;
    private TextView mTvModel;
    private TextView mTvPrice;
    private TextView mTvDate;

    public PaidOffHolder(View itemView, ImageView mImageView, TextView mTvPaymentDesc, Button mButton,TextView mTvDesc,TextView mTvModel,TextView mTvPrice,TextView mTvDate) {
        super(itemView);
        this.mImageView = mImageView;
        this.mTvPaymentDesc = mTvPaymentDesc;
        this.mButton = mButton;
        this.mTvDesc = mTvDesc;
        this.mTvModel = mTvModel;
        this.mTvPrice = mTvPrice;
        this.mTvDate = mTvDate;
    }

    public static PaidOffHolder newInstance(View itemView){
        ImageView mImageView = (ImageView) itemView.findViewById(R.id.iv_goods);
        TextView mTvPaymentDesc = (TextView) itemView.findViewById(R.id.tv_payment_desc);
        Button mButton = (Button) itemView.findViewById(R.id.btn_to_pay);
        TextView mTvDesc = (TextView) itemView.findViewById(R.id.tv_goods_desc);
        TextView mTvModel = (TextView) itemView.findViewById(R.id.tv_model_desc);
        TextView mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        TextView mTvDate = (TextView) itemView.findViewById(R.id.tv_payment_date);
        return new PaidOffHolder(itemView, mImageView, mTvPaymentDesc, mButton,mTvDesc,mTvModel,mTvPrice,mTvDate);
    }

    /**
     * The record and its picture must be non-null. The installment text is current period over
     * total, so 12 of 12 shows 12/12.
     */
    public void setItemContent(PaymentBean.PaymentData.Refund refund){
        ImageLoader.getInstance().displayImage(refund.getPic().getOriginal(), mImageView);

        mTvDesc.setText(refund.getGoods_name());
        mTvModel.setText("颜色："+refund.getGoods_color()+";规格:"+refund.getGoods_type());
        // Concatenating with an empty string turns the price into text. An int passed straight to
        // setText would be read as a string resource id.
        mTvPrice.setText(""+refund.getTrade_price());
        mTvPaymentDesc.setText(refund.getPeriod_now()+"/"+refund.getPeriod());
        mTvDate.setText("还款日期:"+DateUtils.getDateToString(refund.getDue_time()));

        // GONE removes the button from the layout entirely, so the row shows no action for
        // paid-off records.
        mButton.setVisibility(View.GONE);
    }
}
