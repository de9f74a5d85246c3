/*
 * Feeds an AdapterView a fixed set of four tracking steps taken from string resources, one row
 * each. getView reuses a recycled row when it is given one. The row's child views are kept in a
 * ViewHolder stored as the row's tag, so findViewById runs only once per inflated row.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;

/**
 * Description：物流跟踪信息
 */
public class LogisticsInfoAdapter extends BaseAdapter {
    /**
     * String resource IDs in display order. Position 0 is styled as the top step, and the last
     * position hides its connecting line.
     */
    private int[] logistics = new int[]{R.string.sign_off_content, R.string.arrived_futian, R.string.have_sent, R.string.have_receive};
    private Context mContext;

    public LogisticsInfoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return logistics.length;
    }

    @Override
    public Object getItem(int position) {
        // This returns the resource ID boxed as an Integer, not the resolved text.
        return logistics[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookup run only for a fresh row. A recycled row gets its holder back
        // from the tag set here.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_logistics, null);
            viewHolder = new ViewHolder();
            viewHolder.timeAxis = (TextView) convertView.findViewById(R.id.tv_item_logistics);
            viewHolder.logisticsInfo = (TextView) convertView.findViewById(R.id.tv_item_logistics_info);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_item_logistics_time);
            viewHolder.line = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.logisticsInfo.setText(logistics[position]);
        viewHolder.time.setText("2016-03-07 01:00:00");
        // Position 0 is the top of the timeline, so it gets the location marker, the darker text
        // color and a visible line.
        if (position == 0) {
            viewHolder.timeAxis.setBackgroundResource(R.drawable.logistics_information_img_location);
            viewHolder.logisticsInfo.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.deep_black));
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // The final step hides its line so no connector trails below the last entry. INVISIBLE
        // keeps the view's space, so the row height stays the same.
        if (position == logistics.length - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of one inflated row. It is stored as that row's tag.
     */
    class ViewHolder {
        private TextView timeAxis;
        private TextView logisticsInfo;
        private TextView time;
        private View line;
    }
}
