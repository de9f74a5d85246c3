/*
 * Shows hot search words in a grid, one item_search_word cell each; changeData swaps the whole
 * backing list.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.HotSearchBean;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;

import java.util.ArrayList;

/**
 * 热门搜索词的表格，每格一个词。
 */
public class Hot2SearchAdapter extends CommonAdapter<HotSearchBean.HotSearchData.HotSearch> {

    public Hot2SearchAdapter(Context context, ArrayList<HotSearchBean.HotSearchData.HotSearch> hotWords) {
        super(context, hotWords, R.layout.item_search_word);
    }

    /**
     * 换成新的热门词并刷新表格。
     */
    public void changeData(ArrayList<HotSearchBean.HotSearchData.HotSearch> hotWords) {
        // The adapter now keeps the caller's list itself, so later edits to it appear on the next
        // refresh.
        datas = hotWords;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, HotSearchBean.HotSearchData.HotSearch item) {
        ((TextView) helper.getView(R.id.tv_search_word)).setText(item.getSearch());
    }
}
