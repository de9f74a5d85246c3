/*
 * Binds one category row: the category name and a grid of its second-level categories. newInstance
 * looks up the name view and the grid. setItemContent fills them, and getmMyGridView lets the
 * caller attach grid listeners.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.ClassifyBean;
import com.synetia.lezhufenqi.view.adapter.CategoryListAdapter;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.ArrayList;

public class CategoryHolder extends RecyclerView.ViewHolder {

    private TextView mTvName;
    private MyGridView mMyGridView;

    public CategoryHolder(View itemView, TextView tvName, MyGridView myGridView) {
        super(itemView);
        this.mTvName = tvName;
        this.mMyGridView = myGridView;
    }

    public static CategoryHolder newInstance(View itemView) {
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        MyGridView myGridView = (MyGridView) itemView.findViewById(R.id.gv_classification);
        return new CategoryHolder(itemView, tvName, myGridView);
    }

    public void setItemContent(Context context, ClassifyBean.ClassData.Category category, ArrayList<ClassifyBean.ClassData.Category.SecondCategory> secCategories) {
        mTvName.setText(category.getName());
        // A new CategoryListAdapter is built on every bind, so the grid always shows the list
        // passed for this row rather than a reused adapter's data.
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(context, secCategories);
        mMyGridView.setAdapter(categoryListAdapter);
    }

    public MyGridView getmMyGridView() {
        return mMyGridView;
    }
}
