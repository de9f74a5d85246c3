/*
 * Feeds a RecyclerView with a goods list in which one GoodsBean list holds both product entries
 * and loading-state entries, told apart by each bean's type (0 for goods, 1 for loading).
 * getItemViewType returns that type. onCreateViewHolder inflates a product layout or, through
 * LoadingHolder, a load-more layout for it. onBindViewHolder fills only product rows. refreshData,
 * addDatas, addLoadingState, removeLoadingState and changeLoadingState edit the tail of the same
 * list in place and then notify the RecyclerView.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.GoodsBean;
import com.synetia.lezhufenqi.bean.GoodsListBean;
import com.synetia.lezhufenqi.view.viewholder.LoadingHolder;

import java.util.ArrayList;

public class SecondCategoryAdapter extends RecyclerView.Adapter {
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_LOADING_STATE = 1;
    /**
     * The loading entry, when present, is expected at the end, because every method that looks for
     * it only checks the last element.
     */
    private ArrayList<GoodsBean> mDatas;
    private Context mContext;
    private ArrayList<GoodsListBean.GoodsListData.Goods> mGoods;
    public SecondCategoryAdapter(Context context,ArrayList<GoodsBean> datas) {
        mContext = context;
        mDatas = datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        // The view type is the bean's own type field, so a bean with any value other than 0 or 1
        // makes this method throw.
        switch (viewType) {
            case TYPE_GOODS:
                View view  = LayoutInflater.from(context).inflate(R.layout.item_mobile_list, parent, false);
                holder = new SecondCategoryHolder(view);
                break;
            case TYPE_LOADING_STATE:
                holder = LoadingHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_state_loadmore, parent, false));
                break;
            default:
                throw new RuntimeException("There is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the bean at this position, so the holder cast matches what
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_GOODS:
                SecondCategoryHolder secondCategoryHolder = (SecondCategoryHolder) holder;
                if(mDatas.get(position).getPic() != null){
                    ImageLoader.getInstance().displayImage(mDatas.get(position).getPic().getLarge(), ((SecondCategoryHolder)holder).imageView);
                }
                secondCategoryHolder.desc.setText(mDatas.get(position).getName() + " " + mDatas.get(position).getColor_name() + " " + mDatas.get(position).getType_name());
                secondCategoryHolder.price.setText(mDatas.get(position).getGoods_price()+"");
                secondCategoryHolder.instalments.setText(mDatas.get(position).getSingle_price()+"*"+mDatas.get(position).getPeriod());
                break;
            case TYPE_LOADING_STATE:
                // Nothing is bound to the loading row in this method.
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the loading entry when one is present.
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    public void addDatas(ArrayList<GoodsBean> datas){
        // Reads the last element, so the list must not be empty. A trailing loading entry is
        // removed first, so the new goods follow the old ones instead of sitting after the loading
        // row.
        if(mDatas.get(mDatas.size()-1).getType() == TYPE_LOADING_STATE){
            removeLoadingState();
        }
        mDatas.addAll(datas);
        // Example: 10 goods plus a loading entry, then 5 new goods: the removal leaves 10, adding
        // makes 15, and the inserted range starts at 15 - 5 = 10 with 5 items.
        notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
    }

    public void refreshData(ArrayList<GoodsBean> datas){
        // Replaces the list reference, so every later edit changes the caller's list.
        mDatas = datas;
        // A list of 1 to 9 entries gets a loading-state bean with flag 0 appended; an empty list
        // or one of 10 or more is left as it is. For example, 4 goods become 5 rows with the
        // loading row last.
        if(mDatas.size() >= 1 && mDatas.size() < 10){
            mDatas.add(new GoodsBean(TYPE_LOADING_STATE, 0));
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given bean only when the last entry is already a loading entry; otherwise it
     * does nothing. The list must not be empty.
     */
    public void addLoadingState(GoodsBean goodsBean){
        int position = mDatas.size() - 1;
        if(mDatas.get(position).getType() == TYPE_LOADING_STATE){
            mDatas.add(goodsBean);
            notifyDataSetChanged();
        }
    }

    public void removeLoadingState(){
        // Drops the last entry only if it is a loading entry; the list must not be empty, because
        // size - 1 is read.
        int position = mDatas.size();
        if(mDatas.get(position-1).getType() == TYPE_LOADING_STATE){
            mDatas.remove(position-1);
            notifyDataSetChanged();
        }

    }

    public void changeLoadingState(int state){
        int position = mDatas.size()-1;
        // An empty list (position -1) or a list without a loading entry at the end gets a new
        // loading bean with the given state. Otherwise the flag of the existing entry is updated,
        // so repeated calls do not stack loading rows.
        if(position < 0 || mDatas.get(position).getType() != TYPE_LOADING_STATE){
            mDatas.add(new GoodsBean(TYPE_LOADING_STATE, state));
            notifyDataSetChanged();
        }else{
            mDatas.get(position).setFlag(state);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the product row's views once when the holder is created, for onBindViewHolder to
     * fill.
     */
    class SecondCategoryHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView desc;
        public TextView price;
        public TextView instalments;
        public SecondCategoryHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.iv_mobile_list);
            desc = (TextView)itemView.findViewById(R.id.tv_desc);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            instalments = (TextView)itemView.findViewById(R.id.tv_instalment);
        }
    }
}
