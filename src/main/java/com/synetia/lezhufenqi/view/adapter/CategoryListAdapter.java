package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.ClassifyBean;

import java.util.ArrayList;

/**
 * 分类页里一个大类下的二级分类网格，每格显示二级分类名。
 */
public class CategoryListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ClassifyBean.ClassData.Category.SecondCategory> mDatas;

    public CategoryListAdapter(Context context, ArrayList<ClassifyBean.ClassData.Category.SecondCategory> datas) {
        mContext = context;
        mDatas = datas;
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
            convertView = View.inflate(mContext, R.layout.item_category_list, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(mDatas.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        private TextView name;
    }
}
