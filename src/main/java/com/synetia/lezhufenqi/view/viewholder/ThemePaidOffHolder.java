/*
 * Holds a section title row for the settled-items list. newInstance finds the tv_theme text view,
 * and setItemContent writes the fixed title 已结清项目 without taking any data.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class ThemePaidOffHolder extends RecyclerView.ViewHolder {

    private TextView mTextView;

    public ThemePaidOffHolder(View itemView, TextView textView) {
        super(itemView);
        this.mTextView = textView;
    }

    public static ThemePaidOffHolder newInstance(View parent){
        TextView textView = (TextView) parent.findViewById(R.id.tv_theme);
        return new ThemePaidOffHolder(parent, textView);
    }

    public void setItemContent(){
        mTextView.setText("已结清项目");
    }
}
