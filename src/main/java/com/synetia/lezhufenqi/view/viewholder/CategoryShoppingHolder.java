/*
 * Binds one shopping section: a category name and a grid of goods, plus a "more" view. newInstance
 * looks up the three views. setItemContent sets only the name and the grid's adapter. The getters
 * expose the grid and the "more" view so the caller can attach click handling.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.bean.GoodsBean;
import com.synetia.lezhufenqi.view.adapter.MobileListAdapter;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.ArrayList;

public class CategoryShoppingHolder extends RecyclerView.ViewHolder {

    private TextView mTvName;
    private MyGridView myGridView;
    private TextView mTvMore;

    public CategoryShoppingHolder(View itemView, MyGridView myGridView, TextView tvMore, TextView tvName) {
        super(itemView);
        this.myGridView = myGridView;
        this.mTvMore = tvMore;
        this.mTvName = tvName;
    }

    public static CategoryShoppingHolder newInstance(View itemView) {
        MyGridView myGridView = (MyGridView) itemView.findViewById(R.id.mgv_mobile_list);
        TextView tvMore = (TextView) itemView.findViewById(R.id.tv_more);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_type_name);
        return new CategoryShoppingHolder(itemView, myGridView, tvMore, tvName);
    }

    public void setItemContent(Context context, Categories category, ArrayList<GoodsBean> mDatas) {
        mTvName.setText(category.getName());
        // A new MobileListAdapter is created each time the row is bound, holding the mDatas list
        // passed in.
        MobileListAdapter mobileListAdapter = new MobileListAdapter(context,mDatas);
        myGridView.setAdapter(mobileListAdapter);
    }

    public MyGridView getMyGridView() {
        return myGridView;
    }

    public TextView getmTvMore() {
        return mTvMore;
    }
}
