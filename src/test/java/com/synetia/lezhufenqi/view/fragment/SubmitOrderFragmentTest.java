/*
 * Tests placing an instalment order in four cases: a successful order, a wrong trade password, an
 * order lost to the network after the password check, and a plan the server no longer has.
 * openPasswordDialog logs in, opens the order screen for a plan id, checks that submitting needs
 * the contract box ticked, and returns the password dialog once it shows the credit. It also sets
 * the user and activity fields that the tests read afterwards. The server's state is then checked
 * directly for the user's orders and credit.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import shopserver.Reply;
import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SubmitOrderFragmentTest extends AppTestCase {
    private SubActivity activity;
    private User user;

    /** The order screen of instalment plan, as the goods page opens it, up to the password dialog. */
    private Dialog openPasswordDialog(long plan) throws Exception {
        logIn("student02", "123456");
        user = server.state().userByName("student02");
        Bundle args = new Bundle();
        args.putLong("id", plan);
        activity = startFragment(SubmitOrderFragment.class, args);
        // Waits until both the price and the address have loaded; the last test shows that a
        // missing price blocks submission.
        waitFor(() -> !text(activity, R.id.tv_price).isEmpty() && text(activity, R.id.tv_delivery_address).endsWith("红荔路1号"));
        click(activity, R.id.btn_submit_order);
        // The first tap, with the contract box unticked, only shows a toast.
        assertEquals("请同意《乐助分期商品购买合同》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
        click(activity, R.id.btn_submit_order);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 5000.00 is the user's credit before any order.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_available_balance)).getText().toString().equals("可用额度:5000.00"));
        return dialog;
    }

    @Test
    public void placesTheOrderAndShowsItInMyOrders() throws Exception {
        Dialog dialog = openPasswordDialog(101);
        assertEquals("3600.0", text(activity, R.id.tv_price));
        ((TextView) dialog.findViewById(R.id.pswView)).setText("123456");
        waitForToast("提交订单成功");
        waitFor(() -> shown(activity) instanceof MyOrdersFragment);
        waitFor(() -> rows((ListView) activity.findViewById(R.id.lv_orders)) == 1);
        assertEquals(1, server.state().ordersOf(user.id).size());
        assertEquals(3, server.state().ordersOf(user.id).get(0).period);
        // 5000 − 3600 = 1400, so the whole price comes off the credit.
        assertEquals(1400, user.credit, 0.001);
    }

    @Test
    public void refusesAWrongTradePassword() throws Exception {
        Dialog dialog = openPasswordDialog(202);
        TextView password = (TextView) dialog.findViewById(R.id.pswView);
        password.setText("000000");
        waitForToast("交易密码错误");
        // The dialog stays open so the password can be tried again.
        assertTrue(dialog.isShowing());
        assertTrue(server.state().ordersOf(user.id).isEmpty());
        // The credit is still the full 5000.
        assertEquals(5000, user.credit, 0.001);
    }

    @Test
    public void tellsOfAnOrderLostToTheNetworkAfterThePasswordCheck() throws Exception {
        Dialog dialog = openPasswordDialog(101);
        // This replacement route still answers that the check succeeded, but it cuts the network
        // first, so the requests that follow fail.
        server.route("/api/user/trade/auth", r -> {
            try {
                cutNetwork();
            } catch (IOException e) {
                // cutNetwork throws a checked IOException, which this lambda cannot declare, so it
                // is wrapped.
                throw new IllegalStateException(e);
            }
            return Reply.ok("验证成功", null);
        });
        ((TextView) dialog.findViewById(R.id.pswView)).setText("123456");
        waitForToast("网络不给力，请检查网络连接");
        // No order reaches the server.
        assertTrue(server.state().ordersOf(user.id).isEmpty());
    }

    @Test
    public void submitsNothingWithoutTheGoodsAmount() throws Exception {
        logIn("student02", "123456");
        Bundle args = new Bundle();
        args.putLong("id", 999); // a plan the server no longer has
        // The first start runs with the network down and only ends in the network toast.
        cutNetwork();
        startFragment(SubmitOrderFragment.class, args);
        waitForToast("网络不给力，请检查网络连接");
        restoreNetwork();
        // Once the network is back, the address loads, but the plan lookup answers that the goods
        // do not exist.
        activity = startFragment(SubmitOrderFragment.class, args);
        waitFor(() -> text(activity, R.id.tv_delivery_address).endsWith("红荔路1号") && "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
        click(activity, R.id.btn_submit_order);
        // With no goods amount, submitting only shows a toast, and no password dialog opens.
        assertEquals("获取商品信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
