/*
 * Holds one search-history entry row. newInstance finds the tv_history text view in the inflated
 * row, and setItemContent writes the given string into it.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class SearchHistoryHolder extends RecyclerView.ViewHolder {

    private TextView mTextView;

    public SearchHistoryHolder(View itemView, TextView textView) {
        super(itemView);
        this.mTextView = textView;
    }

    public static SearchHistoryHolder newInstance(View parent){
        TextView textView = (TextView) parent.findViewById(R.id.tv_history);
        return new SearchHistoryHolder(parent, textView);
    }

    /**
     * A null string shows as empty text.
     */
    public void setItemContent(String data){
        mTextView.setText(data);
    }

}
