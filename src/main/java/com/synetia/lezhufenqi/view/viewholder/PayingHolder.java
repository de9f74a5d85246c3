/*
 * Binds one installment-repayment row in a RecyclerView. newInstance looks up the row's image,
 * button and four text views once, and setItemContent fills them from a PaymentBean refund entry.
 * The picture is loaded asynchronously through the Universal Image Loader singleton. The button
 * and image are exposed through getters so callers can reach them.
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

public class PayingHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private TextView mTvDesc;
    private TextView mTvModel;
    private TextView mTvDuePay;
    private TextView mTvSurplus;
    private Button mButton;


    public PayingHolder(View itemView, ImageView imageView, Button button, TextView tvDesc, TextView tvModel, TextView tvDuePay, TextView tvSurplus) {
        super(itemView);
        this.mImageView = imageView;
        this.mButton = button;
        this.mTvDesc = tvDesc;
        this.mTvModel = tvModel;
        this.mTvDuePay = tvDuePay;
        this.mTvSurplus = tvSurplus;
    }

    /**
     * parent must be the inflated row holding all six ids, because setItemContent uses every
     * looked-up view except the button without null checks.
     */
    public static PayingHolder newInstance(View parent) {
        ImageView imageView = (ImageView) parent.findViewById(R.id.iv_goods);
        Button button = (Button) parent.findViewById(R.id.btn_ahead_pay_off);
        TextView tvDesc = (TextView) parent.findViewById(R.id.tv_goods_desc);
        TextView tvModel = (TextView) parent.findViewById(R.id.tv_model_desc);
        TextView tvDuePay = (TextView) parent.findViewById(R.id.tv_due_pay);
        TextView tvSurplus = (TextView) parent.findViewById(R.id.tv_surplus);

        return new PayingHolder(parent, imageView, button, tvDesc, tvModel, tvDuePay, tvSurplus);
    }

    public void setItemContent(PaymentBean.PaymentData.Refund payment) {
        // The original-size picture URL is handed to the loader, which fills mImageView once the
        // image arrives.
        ImageLoader.getInstance().displayImage(payment.getPic().getOriginal(), mImageView);
        mTvDesc.setText(payment.getGoods_name());
        // Composes color then spec with fixed labels; e.g. color red and type 64G render as
        // 颜色：red;规格:64G.
        mTvModel.setText("颜色：" + payment.getGoods_color() + ";规格:" + payment.getGoods_type());
        mTvDuePay.setText("剩余应还:" + payment.getRemain_money());
        // Shows remaining periods with the total in parentheses; e.g. remain 3 of period 12
        // renders 剩余期数:3(共12)期.
        mTvSurplus.setText("剩余期数:" + payment.getRemain_period() + "(共" + payment.getPeriod() + ")期");
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public Button getmButton() {
        return mButton;
    }
}
