/*
 * Drives the repayment screens through Robolectric against the in-process shop server that
 * AppTestCase provides. Each test logs in as student02, adds orders straight into server.state(),
 * opens a fragment and waits for its list to reach an exact row count. Payments follow the same
 * path each time: a row's button is clicked, the trade-password dialog gets its digits, and a
 * toast or the refreshed list is awaited. Failures are caused with cutNetwork and checked through
 * the network toast. Direct edits to the server's objects hold the lock on server.state().
 */
package com.synetia.lezhufenqi.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.http.SingleRequestQueue;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import shopserver.Order;
import shopserver.OrderApi;
import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPaymentFragmentTest extends AppTestCase {
    private SubActivity activity;
    /**
     * Assigned at the start of each test; place reads it, so it must be set before any order is
     * placed.
     */
    private User user;

    /**
     * Places one order for the given plan id, with the user's address 1000, a count of 1 and an
     * empty last argument, and returns the server's Order so the test can edit its instalments.
     */
    private Order place(long plan) {
        synchronized (server.state()) {
            return OrderApi.place(server.state(), user, server.state().plan(plan), user.address(1000), 1, "");
        }
    }

    /**
     * Opens the screen and waits until both of its first list loads (on view creation and on
     * resume) have answered, so that neither can answer after a later step's reload.
     */
    private SubActivity openLoaded(Class<?> fragment) throws Exception {
        // Counts finished refund-list requests. The listener is registered before the fragment
        // starts, so even a load that finishes at once is counted.
        AtomicInteger loads = new AtomicInteger();
        RequestQueue.RequestFinishedListener<Object> counter = request -> {
            if (request.getUrl().contains("/api/refund/list")) {
                loads.incrementAndGet();
            }
        };
        RequestQueue queue = SingleRequestQueue.getRequestQueue(RuntimeEnvironment.getApplication());
        queue.addRequestFinishedListener(counter);
        SubActivity screen = startFragment(fragment);
        // Two loads are expected, one from view creation and one from resume; a third request from
        // a later step would no longer be counted.
        waitFor(() -> loads.get() >= 2);
        // Removed so that reloads in later steps are not counted by this listener.
        queue.removeRequestFinishedListener(counter);
        return screen;
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.lv_to_pay);
    }

    private View row(int position) {
        // Builds a detached row from the adapter with no recycled view, so any position can be
        // read, even one that is not laid out on screen.
        return list().getAdapter().getView(position, null, list());
    }

    /** The goods a row shows, or null for a section title. */
    private static String goods(View row) {
        TextView goods = (TextView) row.findViewById(R.id.tv_goods_desc);
        // Title rows have no tv_goods_desc, so findViewById gives null and the helper returns null
        // for them.
        return goods == null ? null : goods.getText().toString();
    }

    private void enterTradePassword() throws Exception {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pswView)).setText("123456");
    }

    private void scrollToBottom() {
        // Claims every row is visible, with one extra item in the total. For 13 rows this is
        // onScroll(list, 0, 13, 14), the same call the paging test makes by hand.
        shadowOf(list()).getOnScrollListener().onScroll(list(), 0, rows(list()), rows(list()) + 1);
        // The idle state after the scroll is what starts the load-more.
        shadowOf(list()).getOnScrollListener().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void waitForNetworkToast() throws Exception {
        waitForToast("网络不给力，请检查网络连接");
        // Cleared so that the next wait cannot match this toast again.
        ShadowToast.reset();
    }

    private void payFails(View button) throws Exception {
        button.performClick();
        enterTradePassword();
        waitForNetworkToast();
    }

    private static int count(RecyclerView list) {
        // Before the first answer the adapter is still null, which counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private void settle(Order order) {
        synchronized (server.state()) {
            for (Order.Installment i : order.installments) {
                // Marking every instalment paid and then refreshing with the current time in
                // seconds lets the order work out its settled state. Both happen inside the lock.
                i.status = 1;
            }
            order.refresh(System.currentTimeMillis() / 1000);
        }
    }

    @Test
    public void paysAnInstalmentSettlesAnOrderAndShowsEachSchedule() throws Exception {
        logIn("student02", "123456");
        user = server.state().userByName("student02");
        // A large enough balance to cover both payments.
        user.cash = 10000;
        Order overdue = place(101);
        // Due three days ago, so this order goes into the overdue section.
        overdue.installments.get(0).due_time = System.currentTimeMillis() / 1000 - 3 * 86400;
        Order current = place(201);
        // Due in a minute, so this order goes into the current section.
        current.installments.get(0).due_time = System.currentTimeMillis() / 1000 + 60;
        Order paying = place(102);

        activity = openLoaded(MyPaymentFragment.class);
        // overdue title and row, current title and row, paying title and row
        waitFor(() -> rows(list()) == 6);
        // Position 0 is the overdue title and 1 its row. Position 2 is the current title and 3 its
        // row.
        assertEquals("智能手机 S1", goods(row(1)));
        assertEquals("轻薄笔记本 B13", goods(row(3)));

        row(3).findViewById(R.id.btn_to_pay).performClick();
        enterTradePassword();
        waitForToast("还款成功");
        assertEquals(1, current.installments.get(0).status);
        // The balance drops by the paid instalment's amount.
        assertEquals(10000 - 800, user.cash, 0.001);
        // the current list is empty now; the order's next instalment is due later
        waitFor(() -> rows(list()) == 6 && goods(row(3)) == null);

        row(1).findViewById(R.id.btn_to_pay).performClick();
        enterTradePassword();
        waitForToast("全部结清");
        assertTrue(overdue.unpaid().isEmpty());
        // The overdue order is fully paid, so its title and row drop out: 6 - 1 = 5 rows, since
        // the section stays only when it has rows.
        waitFor(() -> rows(list()) == 5);

        click(activity, R.id.tv_tab_paid_off);
        // The settled order shows up as the last row of the paid-off tab.
        waitFor(() -> rows(list()) > 0 && "智能手机 S1".equals(goods(row(rows(list()) - 1))));

        click(activity, R.id.tv_tab_to_pay);
        waitFor(() -> rows(list()) == 5);
        // the two paying rows, in the server's order
        row("智能手机 S1".equals(goods(row(3))) ? 3 : 4).findViewById(R.id.rl_item).performClick();
        waitFor(() -> shown(activity) instanceof PaymentDetailFragment);
        ListView schedule = (ListView) activity.findViewById(R.id.lv_payment_list);
        // The payment schedule lists the order's six instalments.
        waitFor(() -> rows(schedule) == 6);
        assertEquals(paying.goods_name, text(activity, R.id.tv_goods_desc));
        schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.btn_to_pay).performClick();
        enterTradePassword();
        waitForToast("还款成功");
        assertEquals(1, paying.installments.get(0).status);
        // After the payment the first instalment's row shows its paid mark.
        waitFor(() -> schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.tv_have_paid).getVisibility() == View.VISIBLE);

        // From the order list's pay button the schedule shows that order, not the one tapped before.
        SubActivity orders = startFragment(MyOrdersFragment.class);
        ListView orderList = (ListView) orders.findViewById(R.id.lv_orders);
        waitFor(() -> rows(orderList) == 3);
        orderList.getAdapter().getView(1, null, orderList).findViewById(R.id.btn_to_pay).performClick();
        waitFor(() -> shown(orders) instanceof PaymentDetailFragment);
        // The goods text has to change to the second order's goods, which proves the detail screen
        // reloaded for the order tapped from the order list.
        waitFor(() -> text(orders, R.id.tv_goods_desc).equals("轻薄笔记本 B13"));
    }

    @Test
    public void pagingThroughTheDueListShowsEveryRowOnce() throws Exception {
        logIn("student02", "123456");
        user = server.state().userByName("student02");
        for (int i = 0; i < 12; i++) {
            place(101);
        }
        activity = openLoaded(MyPaymentFragment.class);
        // The first page holds ten orders plus the three section titles.
        waitFor(() -> rows(list()) == 10 + 3);
        // scrolled to the bottom
        shadowOf(list()).getOnScrollListener().onScroll(list(), 0, 13, 14);
        shadowOf(list()).getOnScrollListener().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The load-more adds exactly the two remaining orders, so no row from the first page is
        // repeated.
        waitFor(() -> rows(list()) == 12 + 3);
    }

    @Test
    public void aPaymentOrLoadThatFailsSaysTheNetworkIsDown() throws Exception {
        logIn("student02", "123456");
        user = server.state().userByName("student02");
        for (int i = 0; i < 12; i++) {
            place(101);
        }
        // Due within a minute, so this order fills the current section.
        place(201).installments.get(0).due_time = System.currentTimeMillis() / 1000 + 60;
        activity = openLoaded(MyPaymentFragment.class);
        // overdue title, current title and row, paying title and nine rows
        waitFor(() -> rows(list()) == 13);

        cutNetwork();
        ShadowToast.reset();
        // Position 2 is the current row, and its pay button fails offline.
        payFails(row(2).findViewById(R.id.btn_to_pay));
        // Position 4 is the first paying row, and its pay-off-early button fails offline too.
        payFails(row(4).findViewById(R.id.btn_ahead_pay_off));
        scrollToBottom();
        waitForNetworkToast();
        restoreNetwork();
        // load-more ended with the failure, so it runs again
        scrollToBottom();
        // 13 + 3 = 16: the three paying orders beyond the first nine shown.
        waitFor(() -> rows(list()) == 16);

        cutNetwork();
        click(activity, R.id.tv_tab_paid_off);
        // A failed tab switch also shows the network toast.
        waitForNetworkToast();
        restoreNetwork();
        click(activity, R.id.tv_tab_to_pay);
        // Back on the due tab, the list reloads to its first page of 13 rows.
        waitFor(() -> rows(list()) == 13);
        row(2).findViewById(R.id.rl_item).performClick();
        waitFor(() -> shown(activity) instanceof PaymentDetailFragment);
        ListView schedule = (ListView) activity.findViewById(R.id.lv_payment_list);
        waitFor(() -> rows(schedule) == 6);
        cutNetwork();
        // The schedule's own pay button reports the same failure offline.
        payFails(schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.btn_to_pay));
    }

    @Test
    public void reloadedListsShowEachRowOnceAndTheNewRows() throws Exception {
        logIn("student02", "123456");
        user = server.state().userByName("student02");
        Order first = place(101);
        SubActivity due = openLoaded(WaitPaymentFragment.class);
        RecyclerView dueList = (RecyclerView) due.findViewById(R.id.rv_payment);
        // Three section titles plus the one order.
        assertEquals(4, count(dueList));
        Order second = place(201);
        resume(due);
        // three titles, then the paying rows, newest first
        waitFor(() -> count(dueList) > 5 || "轻薄笔记本 B13".equals(goods(row(dueList, 3))));
        assertEquals(5, count(dueList));

        // The first order is settled on the server so that it shows up in the paid list.
        settle(first);
        SubActivity paid = startFragment(HavePaidFragment.class);
        RecyclerView paidList = (RecyclerView) paid.findViewById(R.id.rv_payment);
        waitFor(() -> count(paidList) == 2);
        settle(second);
        Fragment shown = shown(paid);
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view.
        // That is the reload path checked here.
        paid.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        paid.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        // The reload adds just the newly settled order, one more item than before.
        waitFor(() -> count(paidList) == 3);
    }
}
