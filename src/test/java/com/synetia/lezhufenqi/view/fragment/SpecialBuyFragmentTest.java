/*
 * Checks the special-buy screen's three pager pages: the sale page with its tags and countdown,
 * the interest-free page and the category page. It also checks that these pages pause under
 * another screen and resume on return. fragment takes a page's fragment from the pager's adapter,
 * page takes its view, goods takes its grid, and refresh starts an immediate pull-to-refresh.
 * refreshesFailedAndEmptied runs a failed refresh and then an emptying one on a page, changing the
 * server's goods in between.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.widget.MyNoScrollViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.Goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpecialBuyFragmentTest extends AppTestCase {
    private SubActivity activity;

    private Fragment fragment(int index) {
        MyNoScrollViewPager pager = (MyNoScrollViewPager) activity.findViewById(R.id.vp_container);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    private View page(int index) {
        // This is null until that page's fragment has a view, so callers first wait for page(i) !=
        // null.
        return fragment(index).getView();
    }

    private AbsListView goods(int page) {
        return (AbsListView) page(page).findViewById(R.id.gv_goods_classfication);
    }

    /** Pulls the page's goods down: the refresh starts. */
    private PtrFrameLayout refresh(int page) {
        PtrFrameLayout ptr = (PtrFrameLayout) page(page).findViewById(R.id.load_more_grid_view_ptr_frame);
        // Zero minimum loading time and zero close time let the refresh end as soon as its answer
        // arrives.
        ptr.setLoadingMinTime(0);
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
        return ptr;
    }

    /** A refresh with the network down ends, and says why; once the page's sale (special 1 or 2) is over, a refresh ends with the page empty. */
    private void refreshesFailedAndEmptied(int page, int special) throws Exception {
        // Clearing the toasts makes sure the awaited toast comes from this refresh, not from an
        // earlier page's failure.
        ShadowToast.reset();
        cutNetwork();
        PtrFrameLayout failed = refresh(page);
        waitForToast("网络不给力，请检查网络连接");
        assertFalse(failed.isRefreshing());
        restoreNetwork();

        // Holds the state's lock while it edits the goods, so code that reads them under the same
        // lock sees either all of them changed or none.
        synchronized (server.state()) {
            for (Goods g : server.state().goods) {
                // Setting special to 0 takes these goods out of the page's sale, so the next
                // refresh returns none.
                if (g.special == special) g.special = 0;
            }
        }
        PtrFrameLayout emptied = refresh(page);
        waitFor(() -> !emptied.isRefreshing() && rows(goods(page)) == 0);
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
        // Index 0 is the all tag, so row 2 is category 12, which leaves one item in the grid.
        row(tags, 2).findViewById(R.id.btn_special_tag).performClick();
        waitFor(() -> rows(goods(0)) == 1);
        // Sale goods carry special 1, and the interest-free page below uses special 2.
        refreshesFailedAndEmptied(0, 1);

        click(activity, R.id.tv_interest_free);
        waitFor(() -> page(1) != null && rows(goods(1)) == 5);
        refreshesFailedAndEmptied(1, 2);

        click(activity, R.id.rl_category_shopping);
        waitFor(() -> page(2) != null && rows((AbsListView) page(2).findViewById(R.id.lv_orders)) == 4);
        // The category button is visible while the category page is on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_category_buy).getVisibility());

        // the pages belong to this screen: they stop under the next one, and come back with this one
        Fragment categories = fragment(2);
        click(activity, R.id.iv_category_buy);
        waitFor(() -> shown(activity) instanceof CategoryFragment);
        // Covered by the category screen, the page's fragment is no longer resumed.
        assertFalse(categories.isResumed());
        activity.onBackPressed();
        // isShown also requires the view to be attached and visible again, not only the fragment
        // resumed.
        waitFor(() -> shown(activity) instanceof SpecialBuyFragment && categories.isResumed() && categories.getView().isShown());
    }
}
