/*
 * RecyclerView list of goods. Each row shows the goods' large picture, its name joined with its
 * type name, its price, and its instalment text of single price times period. Rows are inflated
 * from item_mobile_list by SecondCategoryHolder, which finds its views once and fills them in
 * setContent for each bound item.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.GoodsListBean;

import java.util.ArrayList;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.SecondCategoryHolder> {
    private Context mContext;
    private ArrayList<GoodsListBean.GoodsListData.Goods> mGoods;

    public GoodsListAdapter(Context context, ArrayList<GoodsListBean.GoodsListData.Goods> goods) {
        mContext = context;
        mGoods = goods;
    }

    @Override
    public SecondCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated with the application context and no parent, so the row's root layout parameters
        // from the XML are not applied against the RecyclerView.
        View view = View.inflate(BaseApplication.getApplication(), R.layout.item_mobile_list, null);
        return new SecondCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(SecondCategoryHolder holder, int position) {
        GoodsListBean.GoodsListData.Goods good = mGoods.get(position);
        holder.setContent(good);
    }

    @Override
    public int getItemCount() {
        // A null goods list is shown as empty.
        return mGoods != null ? mGoods.size() : 0;
    }

    class SecondCategoryHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView desc;
        public TextView price;
        public TextView instalments;

        public SecondCategoryHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_mobile_list);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            instalments = (TextView) itemView.findViewById(R.id.tv_instalment);
        }

        /**
         * Fills the row from one goods entry: the picture loads from pic.getLarge() through
         * ImageLoader. The instalment text joins single price and period with "*", e.g. 100 and 12
         * give "100*12".
         */
        public void setContent(GoodsListBean.GoodsListData.Goods good) {
            if (good != null) {
                ImageLoader.getInstance().displayImage(good.getPic().getLarge(), imageView);
            }
            desc.setText(good.getName() + " " + good.getType_name());
            price.setText("" + good.getGoods_price());
            instalments.setText(good.getSingle_price() + "*" + good.getPeriod());
        }
    }
}
