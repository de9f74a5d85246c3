/*
 * Binds one bank card row: the bank name, the last four digits, and an icon and background colour
 * chosen by the bank code. newInstance looks up the row's views and passes them to the
 * constructor. Binding a card whose is_default is 1 also writes its label and id to shared
 * preferences under DEFAULTBANK and DEFAULTBANKID, so binding has an effect beyond this row.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankCardBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;

/**
 * 银行卡列表界面
 */
public class BankCardListHolder extends RecyclerView.ViewHolder {

    private ImageView mBankIcon;
    private TextView mBankName, mAccountNumFoot;
    private RelativeLayout mRelativeLayout;
    /**
     * There are sixteen icons, and the switch in setItemContent reads each index from 0 to 15
     * exactly once. Reordering this array changes which code shows which icon.
     */
    private int[] mBankIcons = new int[]{
            R.drawable.cmb, R.drawable.icbc, R.drawable.ccb,
            R.drawable.abc, R.drawable.cmbc, R.drawable.spdb,
            R.drawable.hxb, R.drawable.gdb, R.drawable.cib,
            R.drawable.ceb, R.drawable.bcm, R.drawable.boc,
            R.drawable.zxb, R.drawable.shb, R.drawable.pab,
            R.drawable.cpb
    };

    public BankCardListHolder(View itemView, ImageView bankIcon, TextView bankName,
                              TextView accountNumFoot, RelativeLayout relativeLayout) {
        super(itemView);
        this.mBankIcon = bankIcon;
        this.mBankName = bankName;
        this.mAccountNumFoot = accountNumFoot;
        this.mRelativeLayout = relativeLayout;
    }

    public static BankCardListHolder newInstance(View itemView) {
        ImageView bankIcon = (ImageView) itemView.findViewById(R.id.iv_my_bankcard_icon);
        TextView bankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
        TextView accountNumFoot = (TextView) itemView.findViewById(R.id.tv_bankcard_num_foot);
        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bankcard_bg);

        return new BankCardListHolder(itemView, bankIcon, bankName, accountNumFoot, relativeLayout);
    }

    public void setItemContent(Context context, BankCardBean.BankCardData.BankCard myBankCard) {
        mBankName.setText(myBankCard.getBank_name());
        // The tail is set only for numbers longer than four characters. An empty, null or short
        // number leaves the view's previous text, which may belong to an earlier card on a reused
        // holder.
        if (!TextUtils.isEmpty(myBankCard.getCard_no())) {
            if (myBankCard.getCard_no().length() > 4) {
                mAccountNumFoot.setText(myBankCard.getCard_no().substring(myBankCard.getCard_no().length() - 4));
            }
        }
        // Rewrites the shared-preference default on every bind of the default card, using the same
        // name(last four) format that the withdraw screen shows.
        if(myBankCard.getIs_default()==1){
            String bankInfo = myBankCard.getBank_name() + "(" + myBankCard.getCard_no().substring(myBankCard.getCard_no().length() - 4) + ")";
            long bankId = myBankCard.getId();
            SharePreferencesHelper.setString(context, AppContants.DEFAULTBANK,bankInfo);
            SharePreferencesHelper.setLong(context,AppContants.DEFAULTBANKID,bankId);
        }

        String bankCode = myBankCard.getBank_code();
        // Each of the sixteen known codes picks an icon by index and one of five background
        // shapes: pink, blue, green, violet or orange. An unknown code falls to the empty default
        // case and keeps the icon and background the view already had.
        switch (bankCode) {
            case "0308":
                mBankIcon.setImageResource(mBankIcons[0]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            case "0102":
                mBankIcon.setImageResource(mBankIcons[1]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            case "0105":
                mBankIcon.setImageResource(mBankIcons[2]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            case "0103":
                mBankIcon.setImageResource(mBankIcons[3]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_green);
                break;
            case "0305":
                mBankIcon.setImageResource(mBankIcons[4]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_green);
                break;
            case "0310":
                mBankIcon.setImageResource(mBankIcons[5]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            case "0304":
                mBankIcon.setImageResource(mBankIcons[6]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            case "0306":
                mBankIcon.setImageResource(mBankIcons[7]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            case "0309":
                mBankIcon.setImageResource(mBankIcons[8]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            case "0303":
                mBankIcon.setImageResource(mBankIcons[9]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_violet);
                break;
            case "0301":
                mBankIcon.setImageResource(mBankIcons[10]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            case "0104":
                mBankIcon.setImageResource(mBankIcons[11]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            case "0302":
                mBankIcon.setImageResource(mBankIcons[12]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            case "04012900":
                mBankIcon.setImageResource(mBankIcons[13]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            case "04105840":
                mBankIcon.setImageResource(mBankIcons[14]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_orange);
                break;
            case "0403":
                mBankIcon.setImageResource(mBankIcons[15]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_green);
                break;
            default:

        }
    }
}
