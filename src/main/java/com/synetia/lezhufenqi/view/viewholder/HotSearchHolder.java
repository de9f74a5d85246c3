/*
 * Shows a grid of hot search entries inside one list row. Each time the row is bound, the grid
 * gets a new Hot2SearchAdapter built from the supplied list.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.HotSearchBean;
import com.synetia.lezhufenqi.view.adapter.Hot2SearchAdapter;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.ArrayList;

public class HotSearchHolder extends RecyclerView.ViewHolder {

    private MyGridView myGridView;

    public HotSearchHolder(View itemView,MyGridView myGridView) {
        super(itemView);
        this.myGridView = myGridView;
    }

    public static HotSearchHolder newInstance(View itemView){
        MyGridView myGridView = (MyGridView) itemView.findViewById(R.id.mgv_hot_search);

        return new HotSearchHolder(itemView, myGridView);
    }

    /**
     * A fresh adapter is created on every call, so the grid reflects the list passed in most
     * recently rather than one kept from an earlier bind.
     */
    public void setItemContent(Context context, ArrayList<HotSearchBean.HotSearchData.HotSearch> hotSearchs){
        Hot2SearchAdapter hotSearchWordsAdapter = new Hot2SearchAdapter(context,hotSearchs);
        myGridView.setAdapter(hotSearchWordsAdapter);
    }
}
