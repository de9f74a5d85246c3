/*
 * Shows a list of goods as rows with an image, a description line, a price and an instalment line.
 * Each row view is inflated once, and its child views are cached in a ViewHolder stored as the
 * view's tag, so recycled rows skip the lookups. The list can be replaced later through
 * changeData, and a null list is treated as empty.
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
import com.synetia.lezhufenqi.bean.SpecialGoodsBean;

import java.util.List;

public class SpecialGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<SpecialGoodsBean.SpecialGoodsData.Goods> mGoods;

    public SpecialGoodsAdapter(Context context, List<SpecialGoodsBean.SpecialGoodsData.Goods> goods) {
        mContext = context;
        mGoods = goods;
    }

    /**
     * Swaps the backing list reference and calls notifyDataSetChanged so the list widget asks
     * again for getCount and getView with the new data.
     */
    public void changeData(List<SpecialGoodsBean.SpecialGoodsData.Goods> goods) {
        mGoods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so an adapter created before data arrives shows an empty
        // list.
        return mGoods!=null?mGoods.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mGoods!=null?mGoods.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and the four findViewById calls happen only when no recycled row is passed in;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pc_list, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.iv_pc_list);
            viewHolder.desc = convertView.findViewById(R.id.tv_desc);
            viewHolder.price = convertView.findViewById(R.id.tv_price);
            viewHolder.instalments = convertView.findViewById(R.id.tv_instalment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When there is no picture a fallback drawable is set, which also replaces any image left
        // over from the goods this recycled row showed before.
        if(mGoods.get(position).getPic() != null) {
            ImageLoader.getInstance().displayImage(mGoods.get(position).getPic().getLarge(), viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.home_pc_1);
        }
        // The description joins name, colour name and type name with single spaces.
        viewHolder.desc.setText(mGoods.get(position).getName()+" "+mGoods.get(position).getColor_name()+" "+mGoods.get(position).getType_name());
        viewHolder.price.setText(mGoods.get(position).getGoods_price()+"");
        // The instalment text is the single price, an asterisk, then the period count; for
        // example, 99.5 and 12 give "99.5*12".
        viewHolder.instalments.setText(mGoods.get(position).getSingle_price()+"*"+mGoods.get(position).getPeriod());

        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView desc;
        private TextView price;
        private TextView instalments;

    }

}
