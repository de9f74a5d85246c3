/*
 * Lists past search words, one item_history row per string; changeData swaps in a new list and
 * redraws.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;

import java.util.ArrayList;

/**
 * 搜索页的历史记录列表，每行一个搜过的词。
 */
public class SearchHistoryAdapter extends CommonAdapter<String> {

    public SearchHistoryAdapter(Context context, ArrayList<String> history) {
        super(context, history, R.layout.item_history);
    }

    /**
     * 换成新读出的历史记录并刷新列表。
     */
    public void changeData(ArrayList<String> history) {
        // The given list is kept itself, not copied.
        datas = history;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.tv_history_word)).setText(item);
    }
}
