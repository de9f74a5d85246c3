/*
 * Displays an auto-scrolling image banner with a row of dot indicators inside a list row. The
 * first bind creates the adapter, sets cyclic slide mode, jumps to a far-ahead item and starts
 * auto scroll. Every bind rebuilds the dots from the image list. A page-change listener maps each
 * selected page to a dot by taking the page index modulo the dot count, so the large starting
 * index still lands on a valid dot.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.adapter.MainBannerAdapter;
import com.synetia.lezhufenqi.view.widget.AutoScrollViewPager;

import java.util.ArrayList;

public class MainBannerHolder extends RecyclerView.ViewHolder {

    /**
     * Stays null until the first setItemContent call. Once it is set, later binds skip the pager
     * setup.
     */
    private MainBannerAdapter mainBannerAdpater;
    private AutoScrollViewPager mViewPager;
    private LinearLayout mLinearLayout;
    private ImageView[] dots; // 圆形底部原点

    public MainBannerHolder(View itemView, AutoScrollViewPager mViewPager, LinearLayout mLinearLayout) {
        super(itemView);
        this.mViewPager = mViewPager;
        this.mLinearLayout = mLinearLayout;
    }

    public static MainBannerHolder newInstance(View itemView){
        AutoScrollViewPager mViewPager = (AutoScrollViewPager) itemView.findViewById(R.id.vp_container);
        LinearLayout mLinearLayout = (LinearLayout) itemView.findViewById(R.id.layout_dot);
        return new MainBannerHolder(itemView,mViewPager, mLinearLayout);
    }

    public void setItemContent(Context context,ArrayList<ImageView> mDatas){
        if(mainBannerAdpater == null) {
            mainBannerAdpater = new MainBannerAdapter(context, mDatas);
            mViewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
            mViewPager.setAdapter(mainBannerAdpater);
            mViewPager.setCurrentItem(1000, false);// 设置ViewPager的默认项, 若设置为Adapter.getCount()的中间项, 可实现向左或向右无限滚动
            mViewPager.startAutoScroll();//开始自动轮播
        }

        // The list must be non-empty, because dots[0] is selected below without a size check.
        dots = new ImageView[mDatas.size()];
        // Zero width with weight 1 gives each dot an equal share of the indicator row's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(0,0,5,0);
        // Old dots are removed first so that rebinding does not append a second set.
        mLinearLayout.removeAllViews();
        for(int i=0;i<mDatas.size();i++) {
            ImageView dot = new ImageView(context);
            dot.setLayoutParams(params);
            dots[i] = dot;
            dot.setImageResource(R.drawable.selector_annoucement_guide_dot);
            mLinearLayout.addView(dot);
        }
        dots[0].setSelected(true);//默认我们选中第一个点
        mViewPager.addOnPageChangeListener(new MainBannerHolder.GuidePagerChangListener());

    }

    private class GuidePagerChangListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // With 3 images, page 1000 gives 1000 % 3 = 1, which selects the second dot.
            int selectedPosition = position % dots.length; //获取当前选中的位置
            for(ImageView dot : dots){
                dot.setSelected(false);
            }
            dots[selectedPosition].setSelected(true);
        }
    }
}
