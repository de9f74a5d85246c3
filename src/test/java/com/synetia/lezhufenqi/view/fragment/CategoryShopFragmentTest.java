/*
 * Checks that a pull-to-refresh on the category shopping page stops once its reload fails for lack
 * of network.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.AbsListView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.widget.MyNoScrollViewPager;

import org.junit.Test;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CategoryShopFragmentTest extends AppTestCase {
    /**
     * Set by the test before page() is called.
     */
    private SubActivity activity;

    private View page() {
        MyNoScrollViewPager pager = (MyNoScrollViewPager) activity.findViewById(R.id.vp_container);
        // The category page is tab 2 of the pager; a fragment's view is null until it has been
        // created, hence the null check in the wait.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    @Test
    public void endsARefreshThatFails() throws Exception {
        Bundle args = new Bundle();
        args.putInt("special", 0);
        activity = startFragment(SpecialBuyFragment.class, args);
        click(activity, R.id.rl_category_shopping);
        // Four rows mark the page's first load as done, so the refresh starts from a loaded list.
        waitFor(() -> page() != null && rows((AbsListView) page().findViewById(R.id.lv_orders)) == 4);
        PtrFrameLayout refresh = (PtrFrameLayout) page().findViewById(R.id.load_more_list_view_ptr_frame);

        cutNetwork();
        refresh.autoRefresh(true, 0);
        waitForToast("网络不给力，请检查网络连接");
        // Advances the main looper clock two seconds so delayed callbacks that end the refresh run
        // before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.isRefreshing());
    }
}
