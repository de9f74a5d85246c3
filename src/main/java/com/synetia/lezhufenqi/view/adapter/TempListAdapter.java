/*
 * Binds goods from a BaseBaseAdapter subclass into item_mobile_list rows, using the inherited
 * context and datas fields. initConvertView fills a row for one position, and child views are
 * fetched by id through SuperViewHolder.get rather than through a holder written here.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.GoodsListBean;
import com.synetia.lezhufenqi.view.viewholder.SuperViewHolder;

import java.util.ArrayList;

public class TempListAdapter extends BaseBaseAdapter<GoodsListBean.GoodsListData.Goods> {

    public TempListAdapter(Context context, ArrayList<GoodsListBean.GoodsListData.Goods> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when no recycled view is supplied.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mobile_list, null);
        }
        ImageView igGoodsImg = SuperViewHolder.get(convertView,R.id.iv_mobile_list);
        TextView desc = SuperViewHolder.get(convertView,R.id.tv_desc);
        TextView price = SuperViewHolder.get(convertView,R.id.tv_price);
        TextView instalments = SuperViewHolder.get(convertView,R.id.tv_instalment);
        GoodsListBean.GoodsListData.Goods data = datas.get(position);
        if (data != null) {
            ImageLoader.getInstance().displayImage(data.getPic().getLarge(), igGoodsImg);
        }
        // The description holds only the name and type name, without a colour.
        desc.setText(data.getName() + " "+data.getType_name());
        price.setText(data.getGoods_price() + "");
        // The instalment text is the single price, "*", then the period count, for example
        // "200*6".
        instalments.setText(data.getSingle_price() + "*" + data.getPeriod());
        return convertView;
    }


    /**
     * Callback contract that carries a long id for a tapped item.
     */
    public interface TempListAdapterOnClickListener {
        void adapterOnClick(long id);
    }
}
