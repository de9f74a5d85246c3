/*
 * Binds second-level categories to a grid in which each cell, made from item_category_list by
 * CommonAdapter, shows one category name.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.ClassifyBean;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;

import java.util.ArrayList;

/**
 * 分类页里一个大类下的二级分类表格，每格一个分类名。
 */
public class CategoryListAdapter extends CommonAdapter<ClassifyBean.ClassData.Category.SecondCategory> {

    public CategoryListAdapter(Context context, ArrayList<ClassifyBean.ClassData.Category.SecondCategory> categories) {
        super(context, categories, R.layout.item_category_list);
    }

    /**
     * Cells are recycled, so the name is set on every bind.
     */
    @Override
    public void convert(ViewHolder helper, ClassifyBean.ClassData.Category.SecondCategory item) {
        ((TextView) helper.getView(R.id.tv_category_name)).setText(item.getName());
    }
}
