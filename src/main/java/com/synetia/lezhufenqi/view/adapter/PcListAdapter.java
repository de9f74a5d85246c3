/*
 * Binds a list of GoodsBean items to list rows, one row per item. getCount and getItem read the
 * list handed to the constructor. getView inflates item_pc_list only when no row is offered for
 * reuse, and keeps the child views in a ViewHolder stored as the row's tag. Each bind loads the
 * item's large picture through the ImageLoader singleton, or a fixed drawable when the item has no
 * picture, then writes the description, price and instalment text.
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

public class PcListAdapter extends BaseAdapter {

    private int[] mobilePic = {R.drawable.home_pc_1,R.drawable.home_pc_2};
    private int[] desc = {R.string.pc_1_desc,R.string.pc_2_desc};
    private int[] price = {R.string.pc_1_price,R.string.pc_2_price};
    private int[] instalments = {R.string.pc_1_instalment,R.string.pc_2_instalment};

    private Context mContext;
    private ArrayList<GoodsBean> mDatas;
    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public PcListAdapter(Context context,ArrayList<GoodsBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in that case.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays with its item while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row; otherwise the holder saved with setTag is reused and
        // every field below is overwritten.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_pc_list, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pc_list);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.instalments = (TextView) convertView.findViewById(R.id.tv_instalment);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mDatas.get(position).getPic() != null){
            ImageLoader.getInstance().displayImage(mDatas.get(position).getPic().getLarge(), viewHolder.imageView);
        }else{
            viewHolder.imageView.setImageResource(R.drawable.home_pc_1);
        }
        viewHolder.desc.setText(mDatas.get(position).getName() + " " + mDatas.get(position).getColor_name() + " " + mDatas.get(position).getType_name());
        viewHolder.price.setText(mDatas.get(position).getGoods_price()+"");
        // Shows the per-period price, an asterisk, then the period count, e.g. a single price
        // printed as 199 and a period of 12 give "199*12".
        viewHolder.instalments.setText(mDatas.get(position).getSingle_price()+"*"+mDatas.get(position).getPeriod());
        return convertView;
    }

    /**
     * Holds the four child views of one inflated row, so findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder{
        private ImageView imageView;
        private TextView desc;
        private TextView price;
        private TextView instalments;
    }
}
