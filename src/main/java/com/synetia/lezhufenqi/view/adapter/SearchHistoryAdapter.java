package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

import java.util.ArrayList;

/**
 * 搜索页的历史记录列表，每行一个搜过的词。
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mHistory;

    public SearchHistoryAdapter(Context context, ArrayList<String> history) {
        mContext = context;
        mHistory = history;
    }

    /**
     * 换成新读出的历史记录并刷新列表。
     */
    public void changeData(ArrayList<String> history) {
        mHistory = history;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHistory != null ? mHistory.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_history, null);
            viewHolder = new ViewHolder();
            viewHolder.word = (TextView) convertView.findViewById(R.id.tv_history_word);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.word.setText(mHistory.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView word;
    }
}
