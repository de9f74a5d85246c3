/*
 * Shows a grid of goods in a list row and gives the grid a new MobileListAdapter for each list
 * bound. It exposes the grid and the more link so callers can attach their own handlers.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.GoodsBean;
import com.synetia.lezhufenqi.view.adapter.MobileListAdapter;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.ArrayList;

public class MainMobileHolder extends RecyclerView.ViewHolder {

    private MyGridView myGridView;
    private TextView mTvMore;

    public MainMobileHolder(View itemView,MyGridView myGridView,TextView mTvMore) {
        super(itemView);
        this.myGridView = myGridView;
        this.mTvMore = mTvMore;
    }

    public static MainMobileHolder newInstance(View itemView){

        MyGridView myGridView = (MyGridView) itemView.findViewById(R.id.mgv_mobile_list);
        TextView mTvMore = (TextView) itemView.findViewById(R.id.tv_more);

        return new MainMobileHolder(itemView, myGridView,mTvMore);
    }

    /**
     * Each call replaces the grid's adapter, so the grid shows exactly the list passed in this
     * time.
     */
    public void setItemContent(Context context, ArrayList<GoodsBean> mDatas){
        MobileListAdapter mobileListAdapter = new MobileListAdapter(context,mDatas);
        myGridView.setAdapter(mobileListAdapter);
    }

    /**
     * Returns the grid itself so callers can, for example, set item click listeners on it.
     */
    public MyGridView getMyGridView() {
        return myGridView;
    }

    public TextView getmTvMore(){
        return mTvMore;
    }

}
