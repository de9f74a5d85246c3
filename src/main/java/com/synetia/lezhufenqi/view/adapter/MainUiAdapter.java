/*
 * Backs a RecyclerView home screen with exactly four rows: a banner, a row of shortcuts, and two
 * category rows for the first and second categories. onCreateViewHolder inflates one layout per
 * type and sets the category title at creation time, while onBindViewHolder fills the holder and
 * wires the click listeners. A category row maps to category index position - 2, so rows 2 and 3
 * show categories 0 and 1. The fixed row count means the list must hold at least two categories.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.activity.GoodsDetailActivity;
import com.synetia.lezhufenqi.view.fragment.ListGoodsFragment;
import com.synetia.lezhufenqi.view.fragment.MyPaymentFragment;
import com.synetia.lezhufenqi.view.fragment.SpecialBuyFragment;
import com.synetia.lezhufenqi.view.viewholder.MainBannerHolder;
import com.synetia.lezhufenqi.view.viewholder.MainIndexHolder;
import com.synetia.lezhufenqi.view.viewholder.MainMobileHolder;
import com.synetia.lezhufenqi.view.viewholder.MainPCHolder;

import java.util.ArrayList;

public class MainUiAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Categories> mCategories;
    /**
     * Image views handed unchanged to the banner holder on each bind.
     */
    private ArrayList<ImageView> mDatas;
    private static final int TYPE_BANNER = 0;//推广
    private static final int TYPE_INDEX = 1;//首页
    /**
     * The two category types are tied to fixed rows: the first type to row 2 and the second to row
     * 3.
     */
    private static final int TYPE_MOBILE = 2;//手机馆
    private static final int TYPE_PC = 3;//电脑馆
    private int[] special = new int[]{0, 1};


    public MainUiAdapter(Context context, ArrayList<ImageView> datas, ArrayList<Categories> categories) {
        mContext = context;
        mDatas = datas;
        mCategories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent, and without attaching to it, resolves the layout params
        // against the RecyclerView, which then adds the view itself.
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_BANNER:
                holder = MainBannerHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false));
                break;
            case TYPE_INDEX:
                holder = MainIndexHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_main_index, parent, false));
                break;
            case TYPE_MOBILE:


                view = LayoutInflater.from(context).inflate(R.layout.item_main_mobile, parent, false);
                TextView typename = (TextView) view.findViewById(R.id.tv_type_name);
                // The title comes from category 0 at creation, which matches the only row of this
                // type, row 2, which binds category 2 - 2 = 0.
                typename.setText(mCategories.get(0).getName());
                holder = MainMobileHolder.newInstance(view);

                break;
            case TYPE_PC:
                view = LayoutInflater.from(context).inflate(R.layout.item_main_pc, parent, false);
                TextView type = (TextView) view.findViewById(R.id.tv_type_name);
                // The title comes from category 1, which matches row 3, the only row of this type.
                type.setText(mCategories.get(1).getName());
                holder = MainPCHolder.newInstance(view);

                break;
            default:
                // Any type outside the four constants stops at once instead of returning a null
                // holder.
                throw new RuntimeException("There is no type that matches the type "
                        + viewType
                        + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_BANNER:
                MainBannerHolder mainBannerHolder = (MainBannerHolder) holder;
                mainBannerHolder.setItemContent(mContext, mDatas);

                break;
            case TYPE_INDEX:
                MainIndexHolder mainIndexHolder = (MainIndexHolder) holder;
                mainIndexHolder.setItemContent();
                View[] views = mainIndexHolder.getViews();
                // Each shortcut captures its own index j: 0 and 1 open SpecialBuyFragment with
                // "special" j, 2 opens MyPaymentFragment, and an index of 3 or more does nothing
                // on click.
                for (int i = 0; i < views.length; i++) {

                    final int j = i;
                    views[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("special", j);
                            if (j < 2) {
                                ActivityUtils.startFragment(mContext, SpecialBuyFragment.class.getName(), bundle);
                            } else if (j == 2) {
                                ActivityUtils.startFragment(mContext, MyPaymentFragment.class.getName(), null);
                            }

                        }
                    });

                }

                break;
            case TYPE_MOBILE:
                MainMobileHolder mainMobileHolder = (MainMobileHolder) holder;
                // Row 2 binds the goods of category 2 - 2 = 0.
                mainMobileHolder.setItemContent(mContext, mCategories.get(position - 2).getGoods());

                // The listener is set again on every bind and captures this row's position, so it
                // opens the list for the category bound to that row.
                mainMobileHolder.getmTvMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a short toast, then opens ListGoodsFragment with the category
                        // name, its list index and its id.
                        ToastUtils.openToast(mContext, "更多");
                        Bundle bundle = new Bundle();
                        int pos = position - 2;
                        long category = mCategories.get(pos).getId();
                        bundle.putString("type", mCategories.get(position - 2).getName());
                        bundle.putInt("pos", pos);
                        bundle.putLong("category", category);
                        ActivityUtils.startFragment(mContext, ListGoodsFragment.class.getName(), bundle);

                    }
                });
                mainMobileHolder.getMyGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Only the clicked goods' color id and type id are passed to
                        // GoodsDetailActivity, both as long extras.
                        long colorId = mCategories.get(position - 2).getGoods().get(pos).getColor_id();
                        long typeId = mCategories.get(position - 2).getGoods().get(pos).getType_id();
                        Intent intent = new Intent();
                        intent.setClass(BaseApplication.getApplication(), GoodsDetailActivity.class);
                        intent.putExtra("colorId", colorId);
                        intent.putExtra("typeId", typeId);
                        mContext.startActivity(intent);

                    }
                });
                break;
            case TYPE_PC:
                MainPCHolder mainPCHolder = (MainPCHolder) holder;
                // Row 3 binds the goods of category 3 - 2 = 1, with the same "more" and grid click
                // handling as the mobile row.
                mainPCHolder.setItemContent(mContext, mCategories.get(position - 2).getGoods());
                mainPCHolder.getmTvMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.openToast(mContext, "更多");
                        Bundle bundle = new Bundle();
                        int pos = position - 2;
                        long category = mCategories.get(pos).getId();
                        bundle.putInt("pos", pos);
                        bundle.putString("type", mCategories.get(position - 2).getName());
                        bundle.putLong("category", category);
                        ActivityUtils.startFragment(mContext, ListGoodsFragment.class.getName(), bundle);
                    }
                });
                mainPCHolder.getMyGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        long colorId = mCategories.get(position - 2).getGoods().get(pos).getColor_id();
                        long typeId = mCategories.get(position - 2).getGoods().get(pos).getType_id();
                        Intent intent = new Intent();
                        intent.setClass(BaseApplication.getApplication(), GoodsDetailActivity.class);
                        intent.putExtra("colorId", colorId);
                        intent.putExtra("typeId", typeId);
                        mContext.startActivity(intent);

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Position 0 is the banner, 1 the shortcuts and 2 the first category; every other
        // position, which in practice is only 3, is the second category.
        switch (position) {
            case 0:
                type = TYPE_BANNER;
                break;
            case 1:
                type = TYPE_INDEX;

                break;
            case 2:
                type = TYPE_MOBILE;

                break;
            default:
                type = TYPE_PC;

                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {

        // The count stays at 4 whatever the category list holds, so fewer than two categories
        // would make creating or binding a category row fail.
        return 4;
    }
}
