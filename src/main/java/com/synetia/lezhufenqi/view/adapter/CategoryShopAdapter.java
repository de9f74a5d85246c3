/*
 * ListView adapter where each row is a category with a name, a "更多" link and a grid of that
 * category's goods. getView reuses rows through a MyViewHolder stored in the view's tag. On every
 * call it builds a new MobileListAdapter for the grid and reattaches both click listeners with the
 * current position. "更多" opens ListGoodsFragment for the whole category, and a grid cell opens
 * GoodsDetailActivity for one item, identified by its color id, type id and number.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.bean.GoodsBean;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.activity.GoodsDetailActivity;
import com.synetia.lezhufenqi.view.fragment.ListGoodsFragment;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.List;

public class CategoryShopAdapter extends BaseAdapter {
    private Context mContext;
    private List<Categories> mDatas;
    public CategoryShopAdapter(Context context, List<Categories> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list; otherwise it indexes the list normally.
        return  mDatas != null && mDatas.size() > 0 ? mDatas.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyViewHolder mHold;
        // A new row inflates the layout once and caches its child views in the tag; a recycled row
        // reads them back, which avoids repeating findViewById.
        if (view == null) {
            mHold = new MyViewHolder();
            // The layout is inflated with no parent, so layout params declared on its root element
            // are not applied.
            view = View.inflate(mContext, R.layout.item_main_mobile, null);
            mHold.myGridView = (MyGridView) view.findViewById(R.id.mgv_mobile_list);
            mHold.tvMore = (TextView) view.findViewById(R.id.tv_more);
            mHold.tvName = (TextView) view.findViewById(R.id.tv_type_name);
            view.setTag(mHold);
        } else {
            mHold = (MyViewHolder) view.getTag();
        }
        Categories categories = mDatas.get(position);
        mHold.tvMore.setText("更多");
        mHold.tvName.setText(categories.getName());
        // A fresh grid adapter is made on each bind, so a recycled row always shows the goods of
        // its current category.
        final MobileListAdapter mobileListAdapter = new MobileListAdapter(mContext, mDatas
                .get(position).getGoods());
        mHold.myGridView.setAdapter(mobileListAdapter);
        // Setting the listener on each bind replaces the one from the row's previous position, so
        // a recycled row opens its own category.
        mHold.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                long category = mDatas.get(position).getId();
                bundle.putString("type", mDatas.get(position).getName());
                bundle.putLong("category", category);
                ActivityUtils.startFragment(mContext, ListGoodsFragment.class.getName(), bundle);
            }
        });
        mHold.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // position picks the category row and pos picks the goods cell inside it. For
                // example, position 0 and pos 3 open the fourth item of the first category.
                long color_id = mDatas.get(position).getGoods().get(pos).getColor_id();
                long type_id = mDatas.get(position).getGoods().get(pos).getType_id();
                long no = mDatas.get(position).getGoods().get(pos).getNo();
                Intent intent = new Intent();
                intent.setClass(mContext, GoodsDetailActivity.class);
                // These three extras, colorId, typeId and no, together identify the item for
                // GoodsDetailActivity.
                intent.putExtra("colorId", color_id);
                intent.putExtra("typeId", type_id);
                intent.putExtra("no", no);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the row's grid and two text views so recycled rows skip findViewById.
     */
    private class MyViewHolder {
        private MyGridView myGridView;
        private TextView tvMore;
        private TextView tvName;
    }
}
