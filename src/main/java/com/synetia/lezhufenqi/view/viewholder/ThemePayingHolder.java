/*
 * Holds a section title row for the repayment-items list. newInstance finds the tv_theme text
 * view, and setItemContent writes the fixed title 还款项目 without taking any data.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class ThemePayingHolder extends RecyclerView.ViewHolder {

    private TextView mTextView;

    public ThemePayingHolder(View itemView, TextView textView) {
        super(itemView);
        this.mTextView = textView;
    }

    public static ThemePayingHolder newInstance(View parent){
        TextView textView = (TextView) parent.findViewById(R.id.tv_theme);
        return new ThemePayingHolder(parent, textView);
    }

    public void setItemContent(){
        mTextView.setText("还款项目");
    }
}
