/*
 * Base list adapter in which subclasses only bind data. initConvertView gets a ViewHolder for the
 * row's layout, calls convert with the item at that position and returns the holder's view.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.view.viewholder.ViewHolder;

import java.util.List;

/**
 * 只需实现 convert 的通用适配器：每行一个 itemLayoutId 布局
 */
public abstract class CommonAdapter<T> extends BaseBaseAdapter<T> {
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas);
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Called for every row, new or reused, so it must set every view it changes.
     */
    public abstract void convert(ViewHolder helper, T item);
}
