/*
 * Covers the goods grid: reached from the category tree or a search, it loads pages as it is
 * scrolled to the end, sorts by price both ways and applies a brand and price filter returned from
 * a separate screen. Helpers build cells straight from the adapter and fake a scroll to the end
 * through the listener the grid registered. The second test walks the failure paths: a page lost
 * offline, the end of the list, a bad price and a cancelled filter.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListGoodsFragmentTest extends AppTestCase {
    /**
     * Set by each test before any helper is used.
     */
    private SubActivity activity;

    private GridView goods() {
        return (GridView) activity.findViewById(R.id.gv_goods_classfication);
    }

    private String cell(int position, int id) {
        // A fresh cell is built from the adapter, so positions off screen can be read without a
        // layout.
        View cell = goods().getAdapter().getView(position, null, goods());
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private double price(int position) {
        return Double.parseDouble(cell(position, R.id.tv_price));
    }

    private void scrollToBottom() {
        int count = goods().getAdapter().getCount();
        // Reports the whole adapter as visible, first item 0 with count items shown out of count,
        // then an idle scroll state.
        shadowOf(goods()).getOnScrollListener().onScroll(goods(), 0, count, count);
        shadowOf(goods()).getOnScrollListener().onScrollStateChanged(goods(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The load-more footer's text: the footer row comes last, before the filler of its second column. */
    private String footer() {
        View footer = goods().getAdapter().getView(goods().getAdapter().getCount() - 2, null, goods());
        return ((TextView) footer.findViewById(R.id.cube_views_load_more_default_footer_text_view)).getText().toString();
    }

    @Test
    public void browsesTheTreeToAListThatSortsPagesAndFilters() throws Exception {
        activity = startFragment(CategoryFragment.class);
        RecyclerView tree = (RecyclerView) activity.findViewById(R.id.rv_category);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 2);
        // The first tree group's grid is used; its item 0 opens the goods list.
        GridView phones = (GridView) row(tree, 0).findViewById(R.id.gv_classification);
        phones.performItemClick(null, 0, 0);
        waitFor(() -> shown(activity) instanceof ListGoodsFragment && rows(goods()) == 10);

        scrollToBottom();
        // The second page brings only 2 goods: 10 + 2 = 12.
        waitFor(() -> rows(goods()) == 12);
        scrollToBottom();
        waitFor(() -> true);
        // A third scroll adds nothing, so the list ended at 12.
        assertEquals(12, rows(goods()));

        ViewGroup sort = (ViewGroup) activity.findViewById(R.id.gv_sort);
        sort.getChildAt(2).performClick();
        // The first tap on the price sort gives ascending prices and the second descending; rows
        // 0, 1 and 9 are sampled.
        waitFor(() -> rows(goods()) == 10 && price(0) <= price(1) && price(1) <= price(9));
        sort.getChildAt(2).performClick();
        waitFor(() -> rows(goods()) == 10 && price(0) >= price(1) && price(1) >= price(9));

        shown(activity).getView().findViewById(R.id.btn_filter).performClick();
        SubActivity filter = startedForResult(activity);
        GridView brands = (GridView) filter.findViewById(R.id.mgv_brand);
        waitFor(() -> rows(brands) == 5);
        // Position 1 of the brand grid is the brand checked below in each description.
        brands.performItemClick(brands.getChildAt(1), 1, 1);
        type(filter, R.id.et_start, "1000");
        type(filter, R.id.et_end, "3000");
        click(filter, R.id.tv_confirm);
        returnResult(filter, activity);
        // Fewer than 10 rows shows the filter narrowed the list.
        waitFor(() -> rows(goods()) > 0 && rows(goods()) < 10);
        for (int i = 0; i < rows(goods()); i++) {
            assertTrue(cell(i, R.id.tv_desc).contains("青禾"));
            assertTrue(price(i) >= 1000 && price(i) <= 3000);
        }
    }

    @Test
    public void recoversFromAFailedPageEndsAtAnEmptyPageAndSurvivesABadOrCancelledFilter() throws Exception {
        Bundle args = new Bundle();
        args.putString("search", "8GB");
        activity = startFragment(ListGoodsFragment.class, args);
        // The 8GB search returns exactly one page of 10.
        waitFor(() -> rows(goods()) == 10);

        cutNetwork();
        scrollToBottom();
        waitForToast("网络不给力，请检查网络连接");
        restoreNetwork();
        scrollToBottom();
        // After the failed page the same scroll retries it, and the footer then says there is no
        // more; the count stays 10.
        waitFor(() -> activity.getString(R.string.cube_views_load_more_loaded_no_more).equals(footer()));
        assertEquals(10, rows(goods()));

        shown(activity).getView().findViewById(R.id.btn_filter).performClick();
        SubActivity filter = startedForResult(activity);
        type(filter, R.id.et_start, ".");
        click(filter, R.id.tv_confirm);
        // A lone dot is refused as a price, and backing out leaves the filter screen without
        // applying it.
        waitForToast("请输入正确的价格");
        filter.onBackPressed();
        returnResult(filter, activity);
        // the emptied grid shows no goods cell that a tap would open
        assertNull(goods().findViewById(R.id.tv_desc));
    }
}
