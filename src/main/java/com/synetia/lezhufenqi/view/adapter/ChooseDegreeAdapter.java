/*
 * RecyclerView list of degree strings drawn by ChooseDegreeItemHolder. A click passes the row's
 * position to the OnItemClickListener, and the caller can turn that position back into text with
 * getItem.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.viewholder.ChooseDegreeItemHolder;

import java.util.ArrayList;

public class ChooseDegreeAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private Context mContext;
    private ArrayList<String> mDegrees;

    public ChooseDegreeAdapter(Context context, ArrayList<String> degrees) {
        mContext = context;
        mDegrees = degrees;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_degree, parent,
                false);
        return ChooseDegreeItemHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ChooseDegreeItemHolder chooseDegreeItemHolder = (ChooseDegreeItemHolder) viewHolder;
        chooseDegreeItemHolder.setItemContent(mDegrees.get(position));
        // Attached only if a listener is already set when the row binds. The position is captured
        // at bind time, so it stays valid only until the list changes without a rebind.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With a null list both the count and getItem give empty results: 0 rows and null.
        return mDegrees != null ? mDegrees.size() : 0;
    }

    public String getItem(int position) {
        return mDegrees != null ? mDegrees.get(position) : null;
    }
}
