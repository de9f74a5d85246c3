/*
 * Holds the text view of the clear-history row, and setItemContent writes the fixed label 清空搜索记录
 * into it.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class ClearHistoryHolder extends RecyclerView.ViewHolder {

    private TextView mTextView;

    public ClearHistoryHolder(View itemView, TextView textView) {
        super(itemView);
        this.mTextView = textView;
    }

    public static ClearHistoryHolder newInstance(View itemView) {
        TextView textView = (TextView) itemView.findViewById(R.id.tv_clear_history);
        return new ClearHistoryHolder(itemView, textView);
    }

    public void setItemContent(){
        mTextView.setText("清空搜索记录");
    }
}
