/*
 * RecyclerView adapter for a list of Categories in which each entry's getType() chooses its row: 0
 * shows a category with its goods through CategoryShoppingHolder, and 1 shows a loading footer
 * whose flag goes to LoadingHolder. The footer is stored in the same list as an ordinary
 * Categories entry, so addDatas, refreshData, addLoadingState, removeLoadingState and
 * changeLoadingState all check or edit the last entry as the footer slot. The list is held by
 * reference, so changes made here are seen by whoever passed it in, and the reverse.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.view.viewholder.CategoryShoppingHolder;
import com.synetia.lezhufenqi.view.viewholder.LoadingHolder;

import java.util.ArrayList;

public class CategoryShoppingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match what Categories.getType() returns, because getItemViewType passes
     * that value straight through as the view type.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_LOADING_STATE = 1;
    private Context mContext;
    private ArrayList<Categories> mCategories;

    public CategoryShoppingAdapter(Context context, ArrayList<Categories> categories) {
        mContext = context;
        mCategories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        // The view type comes from the data, so any type other than 0 or 1 stops here with a
        // RuntimeException instead of returning a null holder.
        switch (viewType) {
            case TYPE_CATEGORY:
                View hotCategoryView = LayoutInflater.from(context).inflate(R.layout
                        .item_main_mobile, parent, false);
                holder = CategoryShoppingHolder.newInstance(hotCategoryView);
                break;
            case TYPE_LOADING_STATE:
                View loadingView = LayoutInflater.from(context).inflate(R.layout
                        .item_state_loadmore, parent, false);
                holder = LoadingHolder.newInstance(loadingView);
                break;
            default:
                throw new RuntimeException("There is no type that matches the type " +
                        viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is read again from the same entry, so the cast below matches the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY:
                CategoryShoppingHolder categoryShoppingHolder = (CategoryShoppingHolder) viewHolder;
                categoryShoppingHolder.setItemContent(mContext, mCategories.get(position),
                        mCategories.get(position).getGoods());
                break;
            case TYPE_LOADING_STATE:
                LoadingHolder loadingHolder = (LoadingHolder) viewHolder;
                loadingHolder.setItemContent(mCategories.get(position).getFlag());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No mapping is applied: the entry's own type is the view type.
        return mCategories.get(position).getType();
    }


    /**
     * Reads the last entry, so the list must hold at least one item. A trailing footer is removed
     * first so the new page lands after the real rows. Example: 5 rows plus a footer become 5
     * rows, adding 3 gives 8, and the insert is reported at start 8 - 3 = 5 with count 3.
     */
    public void addDatas(ArrayList<Categories> addCategories) {
        if (mCategories.get(mCategories.size() - 1).getType() ==
                TYPE_LOADING_STATE) {
            //如果最后一条item是loading状态则删除
            removeLoadingState();
        }
        mCategories.addAll(addCategories);
        notifyItemRangeInserted(mCategories.size() - addCategories.size(), addCategories.size());
    }

    /**
     * Replaces the list reference. A footer with flag 0 is added only for 1 to 9 entries, e.g. 4
     * rows become 5 entries; an empty list or 10 or more rows gets none here.
     */
    public void refreshData(ArrayList<Categories> refreshCategories) {
        mCategories = refreshCategories;
        if (mCategories.size() >= 1 && mCategories.size() < 10) {
            mCategories.add(new Categories(TYPE_LOADING_STATE, 0));
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the given entry only when the last one is not already a footer. Like addDatas, it needs
     * a non-empty list.
     */
    public void addLoadingState(Categories categories) {
        int lastIndex = mCategories.size() - 1;
        if (mCategories.get(lastIndex).getType() != TYPE_LOADING_STATE) {
            mCategories.add(categories);
            notifyDataSetChanged();
        }
    }

    public void removeLoadingState() {
        // Holds the size, not the last index, hence the "- 1" on the next lines.
        int lastIndex = mCategories.size();
        if (mCategories.get(lastIndex - 1).getType() == TYPE_LOADING_STATE) {
            mCategories.remove(lastIndex - 1);
            notifyDataSetChanged();
        }
    }

    public void changeLoadingState(int state) {
        int lastIndex = mCategories.size() - 1;
        // The lastIndex < 0 test lets an empty list get a footer too. Otherwise an existing footer
        // only has its flag changed, so no second footer is added.
        if (lastIndex < 0 || mCategories.get(lastIndex).getType() != TYPE_LOADING_STATE) {
            mCategories.add(new Categories(TYPE_LOADING_STATE, state));
            notifyDataSetChanged();
        } else {
            mCategories.get(lastIndex).setFlag(state);
            notifyDataSetChanged();
        }
    }
}
