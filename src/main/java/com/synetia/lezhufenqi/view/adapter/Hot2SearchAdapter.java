package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.HotSearchBean;

import java.util.ArrayList;

/**
 * 热门搜索词网格，每格一个词。SearchFragment 和 HotSearchHolder 共用。
 */
public class Hot2SearchAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HotSearchBean.HotSearchData.HotSearch> mDatas;

    public Hot2SearchAdapter(Context context, ArrayList<HotSearchBean.HotSearchData.HotSearch> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * 换成新的热词列表并刷新网格。
     */
    public void changeData(ArrayList<HotSearchBean.HotSearchData.HotSearch> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_word, null);
            viewHolder = new ViewHolder();
            viewHolder.word = (TextView) convertView.findViewById(R.id.tv_search_word);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.word.setText(mDatas.get(position).getSearch());
        return convertView;
    }

    class ViewHolder {
        private TextView word;
    }
}
