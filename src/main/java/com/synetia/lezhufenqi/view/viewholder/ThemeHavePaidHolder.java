/*
 * Holds the title row of the paid-repayment list, which also carries two sort buttons. newInstance
 * finds the tv_theme title and both buttons in the inflated row. setItemContent writes the fixed
 * title 已还款列表, and the getters expose the buttons so callers can attach their own handling.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class ThemeHavePaidHolder extends RecyclerView.ViewHolder {

    private TextView mTextView;
    private Button mTimeSort;
    private Button mItemSort;

    public ThemeHavePaidHolder(View itemView, TextView textView, Button timeSort, Button itemSort) {
        super(itemView);
        this.mTextView = textView;
        this.mTimeSort = timeSort;
        this.mItemSort = itemSort;
    }

    public static ThemeHavePaidHolder newInstance(View parent){
        TextView textView = (TextView) parent.findViewById(R.id.tv_theme);
        Button timeSort = (Button) parent.findViewById(R.id.btn_time_sort);
        Button itemSort = (Button) parent.findViewById(R.id.btn_item_sort);
        return new ThemeHavePaidHolder(parent,textView, timeSort, itemSort);
    }

    /**
     * Only the title is set here; the buttons keep the text and state their layout gives them.
     */
    public void setItemContent(){
        mTextView.setText("已还款列表");
    }

    public Button getmTimeSort() {
        return mTimeSort;
    }

    public Button getmItemSort() {
        return mItemSort;
    }
}
