/*
 * Feeds a RecyclerView a title row followed by one row per refund record. Position 0 always maps
 * to the title type and every later position to a refund row. That row binds the refund at
 * position - 1. The refund list is held by reference, so its size at each call decides the row
 * count.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.view.viewholder.PaidOffHolder;
import com.synetia.lezhufenqi.view.viewholder.ThemePaidOffHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款中RecyclerView适配器
 */
public class HavePaidOffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types: 0 for the title at the top, 1 for each refund row.
     */
    private static final int TYPE_THEME_PAIDOFF = 0;
    private static final int TYPE_PAYMENT_PAIDOFF = 1;
    private Context mContext;
    //条目数据集合
    private List<PaymentBean.PaymentData.Refund> mRefunds;
    private ArrayList<String> mPaidOff;
    private ArrayList<String> mHavePaid;

    /**
     * 构造方法
     *
     * @param context 上下文信息
     */
    public HavePaidOffAdapter(Context context, List<PaymentBean.PaymentData.Refund> refunds) {
        mContext = context;
        // The list is kept by reference and must not be null, since getItemCount calls size() on
        // it as soon as the list is laid out.
        mRefunds = refunds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            //主题待付款
            case TYPE_THEME_PAIDOFF:
                holder = ThemePaidOffHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_payment_title, parent, false));
                break;
            //付款详情
            case TYPE_PAYMENT_PAIDOFF:
                holder = PaidOffHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_payment_currentpay, parent, false));
                break;
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_THEME_PAIDOFF:
                final ThemePaidOffHolder themePaidOffHolder = (ThemePaidOffHolder) holder;
                themePaidOffHolder.setItemContent();
                break;
            //待付款item
            case TYPE_PAYMENT_PAIDOFF:
                // This shifts by one to skip the title row. Position 1 binds refund 0, and the
                // last position, mRefunds.size(), binds the last refund.
                PaymentBean.PaymentData.Refund refund = mRefunds.get(position - 1);
                PaidOffHolder paidOffHolder = (PaidOffHolder) holder;
                paidOffHolder.setItemContent(refund);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title, so an empty refund list still yields exactly one row, the
        // title.
        return position == 0 ? TYPE_THEME_PAIDOFF : TYPE_PAYMENT_PAIDOFF;
    }

    /**
     * The count is the refunds plus the single title row. For example, 4 refunds give positions 0
     * to 4.
     */
    @Override
    public int getItemCount() {
        //TYPE_THEME_PAIDOFF+mRefunds.size();
        return mRefunds.size() + 1;
    }
}
