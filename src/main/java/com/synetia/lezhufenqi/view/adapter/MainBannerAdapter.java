/*
 * Cycles through a fixed list of prepared ImageViews as pager pages. Each position maps to the
 * view at position modulo the list size, and that one view is moved between pages as needed.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 首页轮播图的无限 Pager：页数取 Integer.MAX_VALUE，第 position 页显示 position % size 张图，
 * 所以 setCurrentItem(1000) 之后左右都能一直滑。
 */
public class MainBannerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<ImageView> mDatas;

    public MainBannerAdapter(Context context, ArrayList<ImageView> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // 没有图时返回 0，免得取模除以 0。
        return mDatas == null || mDatas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, positions 1000, 1001 and 1002 show images 1, 2 and 0.
        ImageView item = mDatas.get(position % mDatas.size());
        // 同一个 ImageView 会被不同的 position 复用，先从原来的位置摘下再加进来。
        ViewParent parent = item.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(item);
        }
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不移除：往回滑时，同一个 ImageView 可能刚被另一个 position 重新加上，再移除就成了空白页。
        // 容器里最多留 size 个图，instantiateItem 负责挪位置。
    }
}
