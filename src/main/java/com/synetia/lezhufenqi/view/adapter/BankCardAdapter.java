/*
 * Shows the user's bank cards in a RecyclerView followed by one extra "add card" row, so the row
 * count is the card count plus one. getItemViewType maps positions 0 to size-1 to card rows and
 * position size to the add row. onCreateViewHolder inflates a different layout for each type, and
 * onBindViewHolder fills it. Tapping the add row opens CheckTradePwmFragment through this
 * adapter's own onClick, and tapping a card passes that card to the optional listener.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankCardBean;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.fragment.CheckTradePwmFragment;
import com.synetia.lezhufenqi.view.viewholder.BankCardAddTabHolder;
import com.synetia.lezhufenqi.view.viewholder.BankCardListHolder;

import java.util.ArrayList;

/**
 * Description: 银行卡的适配器
 */

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View
        .OnClickListener {
    /**
     * The caller's list, not a copy. getItemCount calls size() on it directly, so it must not be
     * null when the RecyclerView asks for the count.
     */
    private ArrayList<BankCardBean.BankCardData.BankCard> mBankCards;
    private Context mContext;
    /**
     * View type ids. These are the only two values getItemViewType returns, and onCreateViewHolder
     * switches on them.
     */
    private static final int TYPE_ADD_TAB = 0;
    private static final int TYPE_BANK_CARDS = 1;

    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(BankCardBean.BankCardData.BankCard bankCard);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BankCardAdapter(Context context, ArrayList<BankCardBean.BankCardData.BankCard>
            bankCards) {
        this.mContext = context;
        this.mBankCards = bankCards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_ADD_TAB:
                View addView = LayoutInflater.from(context).inflate(R.layout
                        .item_my_bankcard_tab, parent, false);
                View rlBankcardAdd = addView.findViewById(R.id.rl_bankcard_add);
                // The adapter itself handles this click. It is attached once when the holder is
                // created rather than on each bind, because the add row carries no per-item data.
                rlBankcardAdd.setOnClickListener(this);
                holder = BankCardAddTabHolder.newInstance(addView);
                break;
            case TYPE_BANK_CARDS:
                holder = BankCardListHolder.newInstance(LayoutInflater.from(context).inflate(R
                        .layout.item_my_bankcard_list, parent, false));
                break;
            default:
                // getItemViewType returns only the two known types, so this branch is reached only
                // if a new type is added without a matching case.
                throw new RuntimeException("There is no type that matches the type " + viewType +
                        " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ADD_TAB:
                final BankCardAddTabHolder bankCardAddTabHolder = (BankCardAddTabHolder) holder;
                bankCardAddTabHolder.setItemContent();
                break;
            case TYPE_BANK_CARDS:
                BankCardListHolder bankCardListHolder = (BankCardListHolder) holder;
                // Safe to index here: TYPE_BANK_CARDS is returned only for position < size.
                final BankCardBean.BankCardData.BankCard myBankCard = mBankCards.get(position);
                bankCardListHolder.setItemContent(mContext, myBankCard);
                // The card-click listener is attached only if one was set before this row was
                // bound.
                if (onItemClickListener != null) {
                    bankCardListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(myBankCard);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        //列表为空或position超出银行卡数量时显示添加项
        if ((mBankCards == null || mBankCards.size() == 0) || (mBankCards.size() != 0 &&
                position == mBankCards.size())) {
            return TYPE_ADD_TAB;
        }
        if ((mBankCards.size() != 0) && (position < mBankCards.size())) {
            return TYPE_BANK_CARDS;
        }
        // Any position beyond size also falls back to the add row.
        return TYPE_ADD_TAB;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bankcard_add:
                ActivityUtils.startFragment(mContext, CheckTradePwmFragment.class.getName(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the reference and redraws everything; the add row is then placed after the new last
     * card.
     */
    public void changData(ArrayList<BankCardBean.BankCardData.BankCard> bankCards) {
        this.mBankCards = bankCards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the card count, for the add row. For example, 2 cards give 3 rows.
        return mBankCards.size() + 1;
    }
}
