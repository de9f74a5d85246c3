/*
 * Shows category tags in a RecyclerView and tracks one selected id. Each bind marks a tag selected
 * when its id equals mSelectedId. A click stores the new id and rebinds every row, so the old tag
 * loses its mark. Only then does it report the id to the listener, if one is set.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SpecialCategoryBean;
import com.synetia.lezhufenqi.view.viewholder.SpecialTagHolder;

import java.util.List;

/**
 * 特卖/免息页顶部的分类标签条。点击报告该分类的 id（0 为“全部”），被点的标签显示为选中。
 */
public class SpecialTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the clicked category's id, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private Context mContext;
    /**
     * May be null, and the bar then shows no tags.
     */
    private List<SpecialCategoryBean.SpecialCategoryData.Categories> mDatas;
    /**
     * 当前选中的分类 id，开始时是“全部”(0)。
     */
    private int mSelectedId = 0;

    public SpecialTagAdapter(Context context, List<SpecialCategoryBean.SpecialCategoryData.Categories> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_tag, parent, false);
        return SpecialTagHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpecialCategoryBean.SpecialCategoryData.Categories category = mDatas.get(position);
        ((SpecialTagHolder) holder).setItemContent(category);
        // Final so the listener created below keeps this row's id.
        final int id = category.getId();
        // setSelected 会传到子控件，所以按钮在不在根上都能显示选中态。
        holder.itemView.setSelected(id == mSelectedId);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is kept by id rather than position, so the mark follows the category
                // itself.
                mSelectedId = id;
                // The position of the previous selection isn't tracked, so all rows are rebound.
                notifyDataSetChanged();
                // Clicks still update the selection when no listener is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(id);
                }
            }
        };
        // Each bind sets a new listener, replacing the one from the item this holder showed
        // before.
        holder.itemView.setOnClickListener(clickListener);
        // 按钮自己会吃掉点击，所以按钮上也挂同一个监听。
        View tag = holder.itemView.findViewById(R.id.btn_special_tag);
        if (tag != null) {
            tag.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Counts zero for a null list instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }
}
