/*
 * Checks the purse screen and its transaction list against the in-process shop server. Wallet
 * entries are added with server.state().wallet and come back newest first, ten per page, with a
 * month header on the first row of each month. One test follows the balance, paging, headers and
 * an entry's web page. The other checks that a failed load-more and an empty refresh both end the
 * list's loading state.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.PurseDetailInfoActivity;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandlerHook;
import shopserver.Reply;
import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPurseFragmentTest extends AppTestCase {

    private static View row(ListView list, int position) {
        // Builds a detached row view from the adapter, so positions that are not laid out can
        // still be checked.
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean monthShown(ListView list, int position) {
        return row(list, position).findViewById(R.id.rl_month).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsBalancesPagesTheListWithMonthHeadersAndOpensAnEntry() throws Exception {
        logIn("student02", "123456");
        User user = server.state().userByName("student02");
        // Four newer entries of -10 to -13 are added to the user's existing ones, so the list
        // spans more than one page.
        for (int i = 0; i < 4; i++) {
            server.state().wallet(user, "还款：第" + i + "笔", -10 - i);
        }
        Bundle args = new Bundle();
        args.putString("money", "5000.00");
        args.putString("cash", "3000.00");
        SubActivity activity = startFragment(MyPurseFragment.class, args);
        // The available balance is taken from the cash argument, not from the server.
        assertEquals("3000.00", text(activity, R.id.tv_available_balance));

        // the purse's own header button (the activity's hidden header has one too)
        shown(activity).getView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> shown(activity) instanceof MyPurseDetailFragment);
        ListView list = (ListView) activity.findViewById(R.id.lv_purse_detail);
        waitFor(() -> rows(list) == 10);
        // The last entry added (i = 3, amount -10 - 3 = -13) comes first.
        assertEquals("还款：第3笔", ((TextView) row(list, 0).findViewById(R.id.tv_remark)).getText().toString());
        assertEquals("￥-13", ((TextView) row(list, 0).findViewById(R.id.tv_money)).getText().toString());
        // The first row always opens a month, and the second falls in the same month as the first.
        assertTrue(monthShown(list, 0));
        assertTrue(!monthShown(list, 1));
        int changes = 0;
        for (int i = 1; i < 10; i++) {
            changes += monthShown(list, i) ? 1 : 0;
        }
        assertTrue(changes >= 1);
        // scrolled to the bottom
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 10, 11);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page brings the list to every wallet entry the server holds.
        waitFor(() -> rows(list) == user.wallet.size());

        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail activity is built from the intent the row click started.
        PurseDetailInfoActivity page = Robolectric.buildActivity(PurseDetailInfoActivity.class, detail).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wv_logistics)).getLastLoadedUrl();
        // Reading the whole page from the URL the WebView loaded (the \A delimiter gives the
        // stream in one token) shows that the server renders this entry.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("还款：第3笔"));
        }
    }

    @Test
    public void endsALoadMoreThatFailsAndARefreshThatBringsNoData() throws Exception {
        logIn("student02", "123456");
        User user = server.state().userByName("student02");
        for (int i = 0; i < 4; i++) {
            server.state().wallet(user, "还款：第" + i + "笔", -10 - i);
        }
        SubActivity activity = startFragment(MyPurseDetailFragment.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_purse_detail);
        waitFor(() -> rows(list) == 10);
        cutNetwork();
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 10, 11);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForToast("网络不给力，请检查网络连接");
        // The same scroll works again after the failure, so a failed load-more must not leave the
        // list stuck in loading.
        restoreNetwork();
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 10, 11);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == user.wallet.size());

        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame);
        boolean[] ended = {false};
        frame.setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void reset() {
                // Set when the frame finishes its refresh, which is the signal this test waits
                // for.
                ended[0] = true;
            }

            @Override
            public void run() {
            }
        });
        // From here on the wallet endpoint answers success with no data.
        server.route("/api/user/wallet/detail", r -> Reply.ok("成功", null));
        // The frame's handler is private, so it is read by reflection to start a refresh without a
        // pull gesture.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        waitFor(() -> ended[0]);
        // An empty refresh reply must leave the rows already shown in place.
        assertEquals(user.wallet.size(), rows(list));
    }
}
