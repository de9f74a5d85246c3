/*
 * Shows the entries of a wallet account-detail list, one row per Detail, with a month header above
 * the first entry of each month. getView reuses rows through MyViewHolder and decides whether to
 * show the header by comparing the month string of the current entry with that of the entry before
 * it. Entries of the same month must therefore sit next to each other for each month to get a
 * single header. Dates go through DateUtils and amounts through StringUtils before display.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PurseDetailBean;
import com.synetia.lezhufenqi.utils.DateUtils;
import com.synetia.lezhufenqi.utils.StringUtils;

import java.util.List;

/**
 * 我的钱包--收益明细--账户详情
 */
public class PurseDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<PurseDetailBean.PurseDetailData.Detail> mDatas;

    public PurseDetailAdapter(Context context, List<PurseDetailBean.PurseDetailData.Detail> datas) {
        super();
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return (mDatas == null || mDatas.size() == 0) ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be within the list.
        return (mDatas == null || mDatas.size() <= 0) ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyViewHolder mHold;
        if (convertView == null) {
            mHold = new MyViewHolder();
            convertView = View.inflate(mContext, R.layout.item_purse_detail, null);
            //标题的布局
            mHold.head = (RelativeLayout) convertView.findViewById(R.id.rl_month);
            //标题的日期
            mHold.headName = (TextView) convertView.findViewById(R.id.tv_month);
            mHold.remark = (TextView) convertView.findViewById(R.id.tv_remark);
            mHold.time = (TextView) convertView.findViewById(R.id.tv_time);
            mHold.money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(mHold);
        } else {
            mHold = (MyViewHolder) convertView.getTag();
        }
        // getView is only called for positions below getCount, so the list is non-null here and
        // the position is in range.
        PurseDetailBean.PurseDetailData.Detail detail = mDatas.get(position);
        //处理月份的布局显示
        if (position == 0) {
            mHold.head.setVisibility(View.VISIBLE);
            mHold.headName.setText(DateUtils.getMonth(mDatas.get(position).getCreated()));
        } else {
            // Example: two consecutive entries created in the same month give equal month strings,
            // so the second hides its header; an entry whose month differs from the one before
            // shows a new header. Visibility is set on every branch because recycled rows keep
            // their old state.
            if (DateUtils.getMonth(mDatas.get(position).getCreated()).equals(DateUtils.getMonth(mDatas.get(position - 1).getCreated()))) {
                mHold.head.setVisibility(View.GONE);
            } else {
                mHold.head.setVisibility(View.VISIBLE);
                mHold.headName.setText(DateUtils.getMonth(mDatas.get(position).getCreated()));
            }
        }
        mHold.remark.setText(detail.getRemark());
        mHold.time.setText(DateUtils.getTimeToString(mDatas.get(position).getCreated()));
        mHold.money.setText("\uffe5" + StringUtils.doubleTrans1(detail.getMoney()));
        return convertView;
    }


    /**
     * Caches one row's header and detail views; it is filled at inflation and read back from the
     * row tag on reuse.
     */
    private class MyViewHolder {
        //布局中的月份布局
        RelativeLayout head;
        //布局中的月份日期
        TextView headName;
        //备注的体现方式
        TextView remark;
        //时间的显示形式
        TextView time;
        //收益金额的显示
        TextView money;

    }

}
