/*
 * Holds a received-order row for a RecyclerView. newInstance finds the goods image in the inflated
 * row, and setItemContent sets it to one bundled drawable, so every row shows the same picture
 * whatever its data.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synetia.lezhufenqi.R;

public class ReceivedHolder extends RecyclerView.ViewHolder {

    private ImageView mGoodsPic;

    public ReceivedHolder(View itemView, ImageView goodsPic) {
        super(itemView);
        this.mGoodsPic = goodsPic;
    }

    public static ReceivedHolder newInstance(View parent){
        ImageView goodsPic = (ImageView) parent.findViewById(R.id.iv_goods);
        return new ReceivedHolder(parent, goodsPic);
    }

    public void setItemContent(){
        mGoodsPic.setImageResource(R.drawable.order_details_img);
    }
}
