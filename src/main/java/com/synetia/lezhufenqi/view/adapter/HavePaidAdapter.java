/*
 * Feeds a RecyclerView one flat list with two sections: a title row, one row per entry of the
 * first string list, a second title row, and then one row per entry of the second list.
 * getItemViewType maps each position to one of four view types by comparing it with the first
 * list's size. onCreateViewHolder inflates the matching layout into the matching holder, and
 * onBindViewHolder fills it. The row count and the type mapping both read the lists the caller
 * passed in, so the adapter must be notified whenever either list changes size.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.viewholder.HavePaidHolder;
import com.synetia.lezhufenqi.view.viewholder.PaidOffHolder;
import com.synetia.lezhufenqi.view.viewholder.ThemeHavePaidHolder;
import com.synetia.lezhufenqi.view.viewholder.ThemePaidOffHolder;

import java.util.ArrayList;
import java.util.List;

public class HavePaidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the four view types. Their values only need to differ, because getItemViewType and
     * both switches compare against these constants.
     */
    private static final int TYPE_THEME_PAIDOFF = 0;
    private static final int TYPE_PAYMENT_PAIDOFF = 1;
    private static final int TYPE_THEME_HAVEPAID = 2;
    private static final int TYPE_PAYMENT_HAVEPAID = 3;
    private Context mContext;
    //条目数据集合
    private List<PaymentBean.PaymentData.Refund> mRefunds;
    /**
     * The list is held by reference, not copied. Only its size is read here, to place the second
     * title and size the first section.
     */
    private ArrayList<String> mPaidOff;
    /**
     * The list is held by reference. Only its size is read, in getItemCount, to size the second
     * section.
     */
    private ArrayList<String> mHavePaid;

    /**
     * 构造方法
     *
     * @param context 上下文信息
     */
    public HavePaidAdapter(Context context, ArrayList<String> mPaidOff, ArrayList<String> mHavePaid) {
        mContext = context;
        this.mPaidOff = mPaidOff;
        this.mHavePaid = mHavePaid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        // Any type other than the four constants throws, so a new type returned by getItemViewType
        // also needs a case here.
        switch (viewType) {
            //主题待付款
            case TYPE_THEME_PAIDOFF:
                holder = ThemePaidOffHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_payment_title, parent, false));
                break;
            //付款详情
            case TYPE_PAYMENT_PAIDOFF:
                holder = PaidOffHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_payment_currentpay, parent, false));
                break;
            //主题已还款
            case TYPE_THEME_HAVEPAID:
                holder = ThemeHavePaidHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_payment_havepaid_title, parent, false));
                break;
            case TYPE_PAYMENT_HAVEPAID:
                holder = HavePaidHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_payment_havepaid, parent, false));
                break;
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This dispatches on the type recomputed from the position. It matches the holder's class
        // because RecyclerView created that holder from the same getItemViewType result.
        switch (getItemViewType(position)) {
            case TYPE_THEME_PAIDOFF:
                final ThemePaidOffHolder themePaidOffHolder = (ThemePaidOffHolder) holder;
                themePaidOffHolder.setItemContent();
                break;
            //待付款item
            case TYPE_PAYMENT_PAIDOFF:
                PaidOffHolder paidOffHolder = (PaidOffHolder) holder;
                break;
            //已付款主题item
            case TYPE_THEME_HAVEPAID:
                final ThemeHavePaidHolder themeHavePaidHolder = (ThemeHavePaidHolder) holder;
                themeHavePaidHolder.setItemContent();
                // Both sort listeners are set again on every bind. Each one only shows a toast
                // naming the chosen sort.
                themeHavePaidHolder.getmItemSort().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.openToast(BaseApplication.getApplication() ,"项目排序");
                    }
                });
                themeHavePaidHolder.getmTimeSort().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.openToast(BaseApplication.getApplication() ,"时间排序");
                    }
                });
                break;
            //已付款item
            case TYPE_PAYMENT_HAVEPAID:
                HavePaidHolder havePaidHolder = (HavePaidHolder) holder;
                havePaidHolder.setItemContent();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 entries in mPaidOff and 3 in mHavePaid, giving 7 rows: position 0 is the
        // first title, 1 and 2 are first-section rows, 3 (size + 1) is the second title, and 4 to
        // 6 fall through to second-section rows.
        int type = TYPE_PAYMENT_PAIDOFF;
        if (position == 0) {
            type = TYPE_THEME_PAIDOFF;
        } else if (position >= 1 && position <= mPaidOff.size()) {
            type = TYPE_PAYMENT_PAIDOFF;
        } else if (position == mPaidOff.size() + 1) {
            type = TYPE_THEME_HAVEPAID;
        } else {
            type = TYPE_PAYMENT_HAVEPAID;
        }
        return type;
    }

    /**
     * The extra 2 are the two title rows. With both lists empty the adapter still shows both
     * titles, at positions 0 and 1, because position 1 then equals mPaidOff.size() + 1.
     */
    @Override
    public int getItemCount() {
        //TYPE_THEME_PAIDOFF+TYPE_THEME_HAVEPAID的数量+mPaidOff和mHavePaid的size;
        return mPaidOff.size() + mHavePaid.size() + 2;
    }
}
