/*
 * RecyclerView list of bank names that reuses the province-choice row layout and
 * ProvinceChooseHolder. A click reports the bank's code, not its position, to the listener set
 * through setOnItemClickListener.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankBean;
import com.synetia.lezhufenqi.view.viewholder.ProvinceChooseHolder;

import java.util.ArrayList;

public class ChooseBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<BankBean.BankData.Bank> mBanks;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(String code);
    }

    public ChooseBankAdapter(Context context, ArrayList<BankBean.BankData.Bank> banks) {
        mContext = context;
        mBanks = banks;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_provincechoose_name, parent, false);
        return ProvinceChooseHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProvinceChooseHolder provinceChooseHolder = (ProvinceChooseHolder) holder;
        final String bankCode = mBanks.get(position).getCode();
        String name = mBanks.get(position).getName();
        provinceChooseHolder.setItemContent(name);
        // The listener is checked at bind time, so rows bound before setOnItemClickListener is
        // called get no click handler until they are bound again.
        if (this.onItemClickListener != null) {
            provinceChooseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(bankCode);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null bank list gives an empty list instead of an error.
        return mBanks != null ? mBanks.size() : 0;
    }
}
