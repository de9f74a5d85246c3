/*
 * Holds one image view and, on binding, sets it to the fixed order_details_img drawable regardless
 * of any data.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synetia.lezhufenqi.R;

public class ClearedHolder extends RecyclerView.ViewHolder {

    private ImageView mGoodsPic;

    public ClearedHolder(View itemView, ImageView goodsPic) {
        super(itemView);
        this.mGoodsPic = goodsPic;
    }

    public static ClearedHolder newInstance(View itemView){
        ImageView goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods);
        return new ClearedHolder(itemView,goodsPic);
    }

    public void setItemContent(){
        mGoodsPic.setImageResource(R.drawable.order_details_img);
    }
}
