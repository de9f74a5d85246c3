/*
 * Holds one province row for a RecyclerView list. newInstance finds the item container in the
 * inflated row, then the name text and arrow image inside that container. setItemContent writes
 * only the province name and leaves the arrow as the layout defines it.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class ProvinceChooseHolder extends RecyclerView.ViewHolder {

    RelativeLayout mProvinceItem;
    TextView mTextView;

    ImageView mIvPointTo;

    public ProvinceChooseHolder(View itemView, RelativeLayout provinceItem, TextView textView, ImageView ivPointTo) {
        super(itemView);
        this.mProvinceItem = provinceItem;
        this.mTextView = textView;
        this.mIvPointTo = ivPointTo;
    }

    public static ProvinceChooseHolder newInstance(View parent) {

        RelativeLayout provinceItem = (RelativeLayout) parent.findViewById(R.id.rl_province_item);

        // The text and arrow are searched under the container rather than the whole row, so they
        // must be its descendants.
        TextView textView = (TextView) provinceItem.findViewById(R.id.tv_province_name);

        ImageView ivPointTo = (ImageView) provinceItem.findViewById(R.id.iv_point_to);

        return new ProvinceChooseHolder(parent, provinceItem, textView, ivPointTo);

    }

    public void setItemContent(String provinceName) {
        mTextView.setText(provinceName);
    }


    /**
     * Exposes the container rather than the whole row view.
     */
    public RelativeLayout getmProvinceItem() {
        return mProvinceItem;
    }

    public TextView getmTextView() {
        return mTextView;
    }
}
