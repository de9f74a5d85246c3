/*
 * Fills a paid-installment row with fixed content: a bundled image, a constant installment text
 * and a hidden pay button. No data object is passed in, so every row bound through this holder
 * looks the same.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class HavePaidHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private TextView mTextView;
    private Button mButton;

    public HavePaidHolder(View itemView, ImageView mImageView, TextView mTextView, Button mButton) {
        super(itemView);
        this.mImageView = mImageView;
        this.mTextView = mTextView;
        this.mButton = mButton;
    }

    public static HavePaidHolder newInstance(View itemView){
        ImageView mImageView = (ImageView) itemView.findViewById(R.id.iv_goods);
        TextView mTextView = (TextView) itemView.findViewById(R.id.tv_payment_desc);
        Button mButton = (Button) itemView.findViewById(R.id.btn_to_pay);

        return new HavePaidHolder(itemView, mImageView, mTextView, mButton);
    }

    public void setItemContent(){
        mImageView.setImageResource(R.drawable.order_details_img);
        // 固定的示例文本
        mTextView.setText("10/12期");

        // GONE hides the pay button and also frees the space it would take in the layout.
        mButton.setVisibility(View.GONE);

    }
}
