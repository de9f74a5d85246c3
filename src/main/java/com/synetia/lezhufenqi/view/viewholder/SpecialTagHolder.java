/*
 * Holds one category tag row for a RecyclerView. newInstance finds the tag button in the inflated
 * row, and setItemContent labels it with the name of a SpecialCategoryBean category.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SpecialCategoryBean;

public class SpecialTagHolder extends RecyclerView.ViewHolder {

    private Button mBtnTag;

    public SpecialTagHolder(View itemView, Button btnTag) {
        super(itemView);
        this.mBtnTag = btnTag;
    }

    public static SpecialTagHolder newInstance(View parent){
        Button btnTag = (Button) parent.findViewById(R.id.btn_special_tag);
        return new SpecialTagHolder(parent,btnTag);
    }

    /**
     * category must be non-null, since its name is read without a check.
     */
    public void setItemContent(SpecialCategoryBean.SpecialCategoryData.Categories category){
        mBtnTag.setText(category.getName());
    }
}
