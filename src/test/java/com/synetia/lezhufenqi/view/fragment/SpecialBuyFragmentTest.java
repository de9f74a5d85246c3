package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.widget.MyNoScrollViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpecialBuyFragmentTest extends AppTestCase {
    private SubActivity activity;

    private View page(int index) {
        MyNoScrollViewPager pager = (MyNoScrollViewPager) activity.findViewById(R.id.vp_container);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private AbsListView goods(int page) {
        return (AbsListView) page(page).findViewById(R.id.gv_goods_classfication);
    }

    @Test
    public void showsTheSaleWithTagsAndCountdownTheInterestFreeAndTheCategoryTabs() throws Exception {
        Bundle args = new Bundle();
        args.putInt("special", 0);
        activity = startFragment(SpecialBuyFragment.class, args);
        waitFor(() -> page(0) != null && rows(goods(0)) == 6);
        assertTrue(((TextView) page(0).findViewById(R.id.tv_time)).getText().toString().contains("后结束"));
        RecyclerView tags = (RecyclerView) page(0).findViewById(R.id.rv_special_category_tag);
        // 全部, then the sale's categories 11, 12 and 22
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 4);
        row(tags, 2).findViewById(R.id.btn_special_tag).performClick();
        waitFor(() -> rows(goods(0)) == 1);

        click(activity, R.id.tv_interest_free);
        waitFor(() -> page(1) != null && rows(goods(1)) == 5);

        click(activity, R.id.rl_category_shopping);
        waitFor(() -> page(2) != null && rows((AbsListView) page(2).findViewById(R.id.lv_orders)) == 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_category_buy).getVisibility());
    }
}
