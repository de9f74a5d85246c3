/*
 * Holds the single text view of the bank card list's add entry. newInstance finds the view, and
 * setItemContent writes the fixed label 添加银行卡 into it.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class BankCardAddTabHolder extends RecyclerView.ViewHolder {

    TextView mTextView;

    public BankCardAddTabHolder(View itemView, TextView textView) {
        super(itemView);
        mTextView = textView;

    }

    public static BankCardAddTabHolder newInstance(View itemView){
        TextView textView = (TextView) itemView.findViewById(R.id.tv_my_bankcard);
        return new BankCardAddTabHolder(itemView,textView);
    }

    public void setItemContent(){
        mTextView.setText("添加银行卡");
    }
}
