/*
 * Holds the header row of the search-history list. It looks up the same tv_history id that the
 * entry holder uses, and setItemContent writes the fixed title 搜索记录 with no input data.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class SearchHistoryTitleHolder extends RecyclerView.ViewHolder {
    private TextView mTextView;

    public SearchHistoryTitleHolder(View itemView, TextView textView) {
        super(itemView);
        this.mTextView = textView;
    }

    public static SearchHistoryTitleHolder newInstance(View parent){
        TextView textView = (TextView) parent.findViewById(R.id.tv_history);
        return new SearchHistoryTitleHolder(parent, textView);
    }

    public void setItemContent(){
        mTextView.setText("搜索记录");
    }
}
