/*
 * Drives the home activity MainUi, started from the package's launch intent, against the
 * in-process backend. The first test waits for the server's rows, then taps each entry point and
 * reads the next started intent's "clazz" extra or args, in both login states, and ends with the
 * two-step back exit. The second holds the banner request on a socket that never answers while a
 * pull-to-refresh runs, and expects a toast and a full list. The third starts home with a
 * push-click extra and expects the push service and the orders screen.
 */
package com.synetia.lezhufenqi.view.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.http.SingleRequestQueue;
import com.synetia.lezhufenqi.view.fragment.CategoryFragment;
import com.synetia.lezhufenqi.view.fragment.ListGoodsFragment;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.MyAccountFragment;
import com.synetia.lezhufenqi.view.fragment.MyOrdersFragment;
import com.synetia.lezhufenqi.view.fragment.MyPaymentFragment;
import com.synetia.lezhufenqi.view.fragment.SearchFragment;
import com.synetia.lezhufenqi.view.fragment.SkillTrainFragment;
import com.synetia.lezhufenqi.view.fragment.SpecialBuyFragment;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainUiTest extends AppTestCase {
    private MainUi home;

    /**
     * Checks that the launch intent names MainUi, then adds the given extras, so a test can start
     * home as the launcher would, or as a notification would.
     */
    private MainUi launch(Intent extras) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainUi.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainUi.class, launch.putExtras(extras)).setup().get();
    }

    private ListView content() {
        return (ListView) home.findViewById(R.id.lv_main_content);
    }

    private View row(int position) {
        // Passing null as convertView asks the adapter for a newly built row rather than a
        // recycled one, outside the ListView's own layout.
        return content().getAdapter().getView(position, null, content());
    }

    /** The fragment the last screen opened from home shows. */
    private String opened() {
        // getNextStartedActivity removes the intent it returns, so each call sees the screen
        // started after the previous check.
        return shadowOf(home).getNextStartedActivity().getStringExtra("clazz");
    }

    @Test
    public void showsTheServersRowsAndLeadsToEveryScreen() throws Exception {
        home = launch(new Intent());
        // banner, tiles, and one row per sub-category of the server
        waitFor(() -> rows(content()) == 2 + 4);
        // a banner row made after the first one gets its pages too
        row(0);
        assertNotNull(((ViewPager) row(0).findViewById(R.id.vp_container)).getAdapter());

        click(home, R.id.iv_to_category);
        assertEquals(CategoryFragment.class.getName(), opened());
        click(home, R.id.ll_search);
        assertEquals(SearchFragment.class.getName(), opened());
        click(home, R.id.iv_user);
        assertEquals(LoginFragment.class.getName(), opened());
        // Logged out, the third tile leads to login, as the user icon does.
        row(1).findViewById(R.id.rl_index_third).performClick();
        assertEquals(LoginFragment.class.getName(), opened());
        // Only the saved is_login flag changes, and the following taps already take the logged-in
        // paths.
        prefs().edit().putBoolean("is_login", true).commit();
        click(home, R.id.iv_user);
        assertEquals(MyAccountFragment.class.getName(), opened());
        row(1).findViewById(R.id.rl_index_third).performClick();
        assertEquals(MyPaymentFragment.class.getName(), opened());

        row(1).findViewById(R.id.rl_index_first).performClick();
        Intent sale = shadowOf(home).getNextStartedActivity();
        assertEquals(SpecialBuyFragment.class.getName(), sale.getStringExtra("clazz"));
        // The first two tiles open the same SpecialBuyFragment, told apart by the "special" arg: 0
        // here, 1 for the second tile.
        assertEquals(0, sale.getBundleExtra("args").getInt("special"));
        row(1).findViewById(R.id.rl_index_second).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getBundleExtra("args").getInt("special"));
        row(1).findViewById(R.id.rl_index_fourth).performClick();
        assertEquals(SkillTrainFragment.class.getName(), opened());

        // Row 2 is the first sub-category row; the test expects category 11 from its more link and
        // goods number 1 from its first grid item.
        View phones = row(2);
        phones.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(ListGoodsFragment.class.getName(), more.getStringExtra("clazz"));
        assertEquals(11, more.getBundleExtra("args").getLong("category"));
        GridView goods = (GridView) phones.findViewById(R.id.mgv_mobile_list);
        // Position 0 goes straight to the grid's item click listener; no item view is needed.
        goods.performItemClick(null, 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getLongExtra("no", 0));

        // The first back only shows the exit toast and keeps the activity open.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // A manager that refuses exit turns System.exit into a SecurityException, so the JVM keeps
        // running and the test can check what happened first; its empty checkPermission allows
        // everything else, including putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            home.onBackPressed();
            fail("a second back within two seconds leaves");
        } catch (SecurityException expected) {
            // The activity is already finishing when exit is tried, so finish runs before
            // System.exit.
            assertTrue(home.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void fillsTheHomeWhenTheBannerIsLateOrFailsAndTellsOfAFailedRefresh() throws Exception {
        // the banner request reaches a proxy that has not answered yet when the user pulls to refresh
        ServerSocket slow = new ServerSocket(0);
        // accept waits at most ten seconds for the banner's connection, failing the test instead
        // of hanging it.
        slow.setSoTimeout(10000);
        // Only the port changes, so the request home makes now connects to this socket, which
        // never answers.
        System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
        home = launch(new Intent());
        // The connection stays open and unanswered; restoring the proxy right after sends the
        // refresh's requests to the real server.
        Socket banner = slow.accept();
        restoreNetwork();
        List<String> answered = new ArrayList<String>();
        // Records each request the shared queue finishes, so the wait below knows the refresh's
        // first request has completed while the banner still hangs.
        SingleRequestQueue.getRequestQueue(home).addRequestFinishedListener(request -> answered.add(request.getUrl()));
        pullToRefresh();
        waitFor(() -> answered.size() == 1);
        // Closing both ends drops the banner connection, so its request fails with the network
        // toast while the rows still fill.
        slow.close();
        banner.close();
        waitForToast("网络不给力，请检查网络连接");
        waitFor(() -> rows(content()) == 2 + 4);

        // The proxy now points at a closed port, so the next refresh fails at once.
        cutNetwork();
        ShadowToast.reset();
        pullToRefresh();
        waitForToast("网络不给力，请检查网络连接");
    }

    /** The PtrHandler a pull reaches (the pull's own animation never ends under the paused looper). */
    private void pullToRefresh() throws Exception {
        PtrFrameLayout frame = (PtrFrameLayout) home.findViewById(R.id.load_more_list_view_ptr_frame);
        // The handler is read from a private field and called directly, skipping the drag.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    @Test
    public void registersForPushAndOpensMyOrdersFromANotification() throws Exception {
        // The push library's message-id extra makes this launch look like a tap on a notification.
        Intent fromNotification = new Intent().putExtra(XGPushClickedResult.EXTRA_MSG_ID, 7L);
        home = launch(fromNotification);
        // Home starts the push library's service on launch; the test expects it as the next
        // service started on the application.
        assertEquals(XGPushService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(MyOrdersFragment.class.getName(), opened());
    }
}
