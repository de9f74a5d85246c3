/*
 * Shows the hot-search data as a single RecyclerView row. That row's holder receives the context
 * and the whole list, and the holder decides how the individual entries are laid out.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.HotSearchBean;
import com.synetia.lezhufenqi.view.viewholder.HotSearchHolder;

import java.util.ArrayList;

/**
 * Description：搜索页面适配器
 */
public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<HotSearchBean.HotSearchData.HotSearch> mDatas;

    public HotSearchAdapter(Context context, ArrayList<HotSearchBean.HotSearchData.HotSearch> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a single view type, viewType is not consulted and every holder is a
        // HotSearchHolder.
        return HotSearchHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HotSearchHolder hotSearchHolder = (HotSearchHolder) viewHolder;
        hotSearchHolder.setItemContent(mContext, mDatas);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one row, so the holder is still created and bound when the list is
        // empty.
        return 1;
    }
}
