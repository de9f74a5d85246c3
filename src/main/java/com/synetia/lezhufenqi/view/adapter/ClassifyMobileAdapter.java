package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

/**
 * 分类页里固定的手机分类网格。图标和名字按数组下标一一对应。
 */
public class ClassifyMobileAdapter extends BaseAdapter {
    private Context mContext;

    public ClassifyMobileAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 还没有手机品牌图标，先统一用系统的电话图标；长度和顺序必须与 name 一致。
     */
    private int[] mobilePic = new int[]{
            android.R.drawable.sym_action_call, android.R.drawable.sym_action_call,
            android.R.drawable.sym_action_call, android.R.drawable.sym_action_call,
            android.R.drawable.sym_action_call, android.R.drawable.sym_action_call,
            android.R.drawable.sym_action_call, android.R.drawable.sym_action_call
    };

    private String[] name = new String[]{
            "苹果", "华为", "小米", "三星",
            "OPPO", "vivo", "魅族", "全部手机"
    };

    @Override
    public int getCount() {
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_classify_mobile, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_mobile);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_mobile_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imageView.setImageResource(mobilePic[position]);
        viewHolder.title.setText(name[position]);
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView title;
    }
}
