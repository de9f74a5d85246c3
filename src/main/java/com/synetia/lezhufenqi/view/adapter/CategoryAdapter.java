/*
 * Lists product categories in a RecyclerView, each row a CategoryHolder that shows a category and
 * a grid of its subcategories. Tapping a grid cell looks up that subcategory from the row and cell
 * positions. It then opens ListGoodsFragment with the subcategory's id under "category" and its
 * name under "type".
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.ClassifyBean;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.fragment.ListGoodsFragment;
import com.synetia.lezhufenqi.view.viewholder.CategoryHolder;

import java.util.ArrayList;

/**
 * Description: 商品分类的适配器
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<ClassifyBean.ClassData.Category> mCategories;

    public CategoryAdapter(Context context, ArrayList<ClassifyBean.ClassData.Category> categories) {
        this.mContext = context;
        this.mCategories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int categoryPosition) {
        CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
        // The category and its subcategory list are passed separately; the grid is filled from the
        // list.
        categoryHolder.setItemContent(mContext, mCategories.get(categoryPosition), mCategories
                .get(categoryPosition).getCategories());
        //每次绑定时都会重新设置该监听器
        categoryHolder.getmMyGridView().setOnItemClickListener(new AdapterView.OnItemClickListener
                () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lookup happens at click time, using the row position captured at bind and
                // the tapped cell position. For example, row 1, cell 2 opens the third subcategory
                // of the second category.
                long category = mCategories.get(categoryPosition).getCategories().get(position)
                        .getId();
                String type = mCategories.get(categoryPosition).getCategories().get(position)
                        .getName();
                Bundle bundle = new Bundle();
                // These keys match the ones CategoryShopAdapter uses for its "更多" link, so
                // ListGoodsFragment reads the same args from both entry points.
                bundle.putLong("category", category);
                bundle.putString("type", type);
                ActivityUtils.startFragment(mContext, ListGoodsFragment.class.getName(), bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mCategories != null ? mCategories.size() : 0;
    }
}
