/*
 * Binds a list of GoodsBean items to the rows of a ListView-style widget, one item_mobile_list row
 * per entry. getCount and getItem treat a null list as empty. getView reads straight from the list
 * and reuses inflated rows through a ViewHolder stored in each row's tag. Each row shows the large
 * picture, a name-color-type line, the price and a per-period amount times the period count.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.GoodsBean;

import java.util.ArrayList;

/**
 * 手机列表的adapter
 */
public class MobileListAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so later changes to it appear the next time rows are
     * bound.
     */
    private ArrayList<GoodsBean> mDatas ;
    private Context mContext ;

    public MobileListAdapter(Context context, ArrayList<GoodsBean> data) {
       mContext =  context ;
       mDatas = data ;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any position.
        return mDatas!=null?mDatas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas!=null?mDatas.get(position):null ;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the goods item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null ;
        // Only a freshly inflated row has its child views looked up; a recycled row takes its
        // holder from the tag instead.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mobile_list,null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_mobile_list);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.instalments = (TextView) convertView.findViewById(R.id.tv_instalment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With no picture object the image load is skipped and the ImageView is left as it was.
        if (mDatas.get(position).getPic() != null) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).getPic().getLarge(), viewHolder.imageView);
        }
        // When type_name is null the description drops it, giving "name color" instead of "name
        // color type".
        if (mDatas.get(position).getType_name() != null) {
            viewHolder.desc.setText(mDatas.get(position).getName() + " " + mDatas.get(position).getColor_name() + " " + mDatas.get(position).getType_name());
        } else {
            viewHolder.desc.setText(mDatas.get(position).getName() + " " + mDatas.get(position).getColor_name());
        }
        viewHolder.price.setText(mDatas.get(position).getGoods_price() + "");
        // Builds the currency sign, the single-period price, a multiplication sign and the period
        // count, e.g. single price 199 and period 12 give "￥199 ☓ 12".
        viewHolder.instalments.setText("￥"+mDatas.get(position).getSingle_price()+" ☓ "+mDatas.get(position).getPeriod());
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView ;
        private TextView desc ;
        private TextView model ;
        private TextView price ;
        private TextView instalments ;

    }
}
