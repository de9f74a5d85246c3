/*
 * Tests the order list, its detail and the logistics pages against the test server. Orders are
 * placed and shipped straight through OrderApi on the server state, so the list opens with known
 * data; the tests then confirm receipt, open the detail and the express page, and read that page
 * by fetching the URL the WebView loaded. Pull-to-refresh is driven by calling the frame's own
 * handler, and the detail screen reads its order from a sticky EventBus event, so a test posts one
 * or leaves none.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.Event.OrderDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.LogisticsActivity;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandlerHook;
import shopserver.Order;
import shopserver.OrderApi;
import shopserver.Reply;
import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersFragmentTest extends AppTestCase {
    /**
     * Set by each test before the helpers read it.
     */
    private SubActivity activity;

    private ListView orders() {
        return (ListView) activity.findViewById(R.id.lv_orders);
    }

    private View firstRow() {
        // The row is built from the adapter, so its buttons can be clicked without a layout.
        return orders().getAdapter().getView(0, null, orders());
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    /** The express page the app opens in a WebView, fetched through the same proxy. */
    private static String page(WebView webView) throws Exception {
        try (Scanner in = new Scanner(new URL(shadowOf(webView).getLastLoadedUrl()).openStream(), "UTF-8")) {
            // The whole response comes back as one token, since \A matches only at the start of
            // input and no later delimiter is found.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void listsByStatusConfirmsReceiptAndShowsDetailAndLogistics() throws Exception {
        logIn("student02", "123456");
        User user = server.state().userByName("student02");
        // Two orders for student02 at address 1000: plan 101 stays unshipped and plan 102 is
        // shipped.
        OrderApi.place(server.state(), user, server.state().plan(101), user.address(1000), 1, "");
        Order shipped = OrderApi.place(server.state(), user, server.state().plan(102), user.address(1000), 1, "");
        OrderApi.ship(shipped);

        activity = startFragment(MyOrdersFragment.class);
        // The first tab lists only the unshipped order; the shipped one appears under the shipped
        // tab.
        waitFor(() -> rows(orders()) == 1);
        assertEquals("等待发货", status(firstRow()));
        click(activity, R.id.tv_tab_shipped);
        waitFor(() -> rows(orders()) == 1 && status(firstRow()).equals("已发货"));

        firstRow().findViewById(R.id.btn_check_logistics).performClick();
        // The list's logistics button starts a separate activity, so its intent is read and the
        // activity built from it by hand; the extra carries the shipped order's id.
        Intent logistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(shipped.id, logistics.getLongExtra("orderId", 0));
        LogisticsActivity screen = Robolectric.buildActivity(LogisticsActivity.class, logistics).setup().get();
        // The express page mentions the order's number.
        assertTrue(page((WebView) screen.findViewById(R.id.wv_logistics)).contains(shipped.number));

        firstRow().findViewById(R.id.btn_confirm_receive).performClick();
        // Confirming receipt goes through a dialog; its positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive).performClick();
        waitForToast("操作成功");
        // Status 4 on the server and 已完成 on the row both follow the confirmation.
        assertEquals(4, shipped.status);
        assertEquals("已完成", status(firstRow()));

        firstRow().findViewById(R.id.rl_order_item).performClick();
        waitFor(() -> shown(activity) instanceof OrderDetailFragment2);
        // The detail fetches the logistics trace and shows its line.
        waitFor(() -> text(activity, R.id.tv_sign).equals("[深圳市] 快件已揽收，正在发往目的地"));
        assertEquals("已完成", text(activity, R.id.tv_trade_status));
        click(activity, R.id.btn_check_logistics);
        // From the detail, logistics opens as a fragment in the same activity rather than as
        // LogisticsActivity.
        waitFor(() -> shown(activity) instanceof LogisticsFragment);
        assertTrue(page((WebView) activity.findViewById(R.id.wv_logistics)).contains(shipped.number));
    }

    @Test
    public void endsARefreshThatFailsOrBringsNoData() throws Exception {
        logIn("student02", "123456");
        User user = server.state().userByName("student02");
        OrderApi.place(server.state(), user, server.state().plan(101), user.address(1000), 1, "");
        activity = startFragment(MyOrdersFragment.class);
        waitFor(() -> rows(orders()) == 1);
        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame);
        // A one-element array so the anonymous hook can count; a local int could not be changed
        // from inside it.
        int[] ends = {0};
        // Each call to reset is counted as one finished refresh.
        frame.setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void reset() {
                ends[0]++;
            }

            @Override
            public void run() {
            }
        });
        // The handler the app set is a private field of PtrFrameLayout; reflection lets the test
        // begin a refresh without a pull gesture.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        cutNetwork();
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        // One end after the failed load, which also showed the network toast.
        waitFor(() -> ends[0] == 1);
        assertEquals("网络不给力，请检查网络连接", ShadowToast.getTextOfLatestToast());
        restoreNetwork();
        // The list endpoint now answers success with no data.
        server.route("/api/order/user", r -> Reply.ok("成功", null));
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        waitFor(() -> ends[0] == 2);
        // An empty reply still ends the refresh and keeps the row already shown.
        assertEquals(1, rows(orders()));
    }

    @Test
    public void closesTheDetailWithoutAnOrderAndShowsNoExpressInfoForAReplyWithoutData() throws Exception {
        // as after the process was killed: no sticky order event exists
        assertTrue(startFragment(OrderDetailFragment2.class).isFinishing());
        // The logistics endpoint answers success with no data.
        server.route("/api/order/plus", r -> Reply.ok("成功", null));
        String order = "{\"id\":1,\"pic\":{},\"period\":3,\"status\":0}";
        // The bean class is named in full because the test also imports shopserver.Order; the JSON
        // gives only the id, an empty pic, the period and the status.
        EventBus.getDefault().postSticky(new OrderDetailEvent(new Gson().fromJson(order, com.synetia.lezhufenqi.bean.Order.class)));
        SubActivity detail = startFragment(OrderDetailFragment2.class);
        // A reply without data shows the no-logistics text.
        waitFor(() -> text(detail, R.id.tv_sign).equals("暂无物流信息"));
    }
}
