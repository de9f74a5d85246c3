/*
 * Drives the address screens end to end against the test server: the form reached from an order,
 * the newer RecyclerView list, the older ListView list and the network failure paths. Helpers
 * chain picker screens for a region or a street, lay out ListView rows so their buttons can be
 * clicked, and add an address through the list's form. Assertions read both the screens and the
 * server's User records, so each step is checked on both sides.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AddressFragmentTest extends AppTestCase {

    /**
     * The region and street pickers are both read through this RecyclerView id, so one lookup
     * serves every level.
     */
    private RecyclerView list(SubActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_province_name);
    }

    /** Picks the rows of one picker screen after another, each opened for a result by the one before. */
    private void pick(SubActivity form, int... rows) throws Exception {
        SubActivity[] screens = new SubActivity[rows.length];
        SubActivity parent = form;
        for (int i = 0; i < rows.length; i++) {
            // Each row click opens the next level from the current screen, so the screen just
            // opened becomes the parent of the next one.
            SubActivity screen = screens[i] = startedForResult(parent);
            // The rows come from the server, so the click waits until the list has an adapter.
            waitFor(() -> list(screen).getAdapter() != null);
            clickRow(list(screen), rows[i]);
            parent = screen;
        }
        // Results go back in reverse, so each level receives its child's choice before passing its
        // own on; for pick(order, 0, 0, 1) three screens open, screen 2 returns to screen 1,
        // screen 1 to screen 0, and screen 0 to the form.
        for (int i = rows.length - 1; i >= 0; i--) {
            returnResult(screens[i], i == 0 ? form : screens[i - 1]);
        }
    }

    /** Row position of the older address list, after a layout pass. */
    private static View row(ListView list, int position) {
        // A ListView creates no child views until it is measured and laid out; the exact 480 by
        // 4000 size gives room for the few rows these tests touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Children are indexed from the first visible row, so with row 0 on top position 1 is
        // child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void fill(SubActivity form, String name, String tel, String postCode) {
        type(form, R.id.et_recipient, name);
        type(form, R.id.et_tel_num, tel);
        type(form, R.id.et_post_code, postCode);
    }

    /** Adds an address through the form the list opens for a result, and comes back to the list. */
    private void addFromList(SubActivity addresses, String name, String tel, String postCode, String address, int... region) throws Exception {
        // Here the form runs as a separate activity started for the list's result, unlike the form
        // reached from an order that has no address.
        click(addresses, R.id.btn_add_address);
        SubActivity form = startedForResult(addresses);
        fill(form, name, tel, postCode);
        click(form, R.id.tv_region);
        pick(form, region);
        type(form, R.id.et_detailed_address, address);
        click(form, R.id.btn_save_use);
        // The toast is awaited before returning so the save has reached the server.
        waitForToast("增加地址成功");
        returnResult(form, addresses);
        // The list is resumed only after the result has been delivered, as on a real return from
        // the form.
        resume(addresses);
    }

    @Test
    public void addsEditsSetsTheDefaultDeletesAndChoosesAnAddress() throws Exception {
        logIn("student01", "123456");
        User user = server.state().userByName("student01");
        Bundle args = new Bundle();
        args.putLong("id", 101);
        SubActivity order = startFragment(SubmitOrderFragment.class, args);
        // The order for plan 101 has loaded once its price reads 3600.0.
        waitFor(() -> text(order, R.id.tv_price).equals("3600.0"));

        // No address yet: the form opens in place of the order.
        click(order, R.id.rl_receive_address);
        // Validation checks the recipient before the region: an empty save names the recipient,
        // and once name, phone and post code are filled it asks for the region.
        click(order, R.id.btn_save_use);
        assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
        fill(order, "李四", "13900000001", "100000");
        click(order, R.id.btn_save_use);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        click(order, R.id.tv_region);
        // Rows 0, 0 and 1 pick three levels, the last being the district checked next; the street
        // is a separate one-level pick.
        pick(order, 0, 0, 1);
        assertTrue(text(order, R.id.tv_region).endsWith("海淀区"));
        click(order, R.id.tv_street);
        pick(order, 2);
        assertEquals("中关村街道", text(order, R.id.tv_street));
        type(order, R.id.et_detailed_address, "中关村大街1号");
        click(order, R.id.btn_save_use);
        waitForToast("增加地址成功");
        waitFor(() -> text(order, R.id.tv_delivery_address).endsWith("中关村街道中关村大街1号"));
        // The server stored the picked street's code on the new default address.
        assertEquals(110108002, user.defaultAddress().street_code);

        // Now the list opens for a result.
        click(order, R.id.rl_receive_address);
        SubActivity addresses = startedForResult(order);
        RecyclerView rows = (RecyclerView) addresses.findViewById(R.id.rv_address);
        // One row: the address just saved from the form.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        addFromList(addresses, "王六", "13900000002", "518000", "红荔路2号", 1, 1, 0);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The address added from the list skipped the street picker, so its street stays null.
        assertNull(user.addresses.get(1).street);

        // In this list the edit form opens in the same activity, which is why its fields are read
        // from addresses.
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        waitFor(() -> text(addresses, R.id.et_recipient).equals("李四"));
        type(addresses, R.id.et_recipient, "李四四");
        click(addresses, R.id.btn_save_use);
        waitForToast("编辑地址成功");
        assertEquals("李四四", user.addresses.get(0).consignee);

        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        CheckBox second = (CheckBox) row(rows, 1).findViewById(R.id.checkbox1);
        // The offline attempt comes first; the real click follows with the network back.
        failsOffline(second);
        second.performClick();
        waitForToast("设置默认地址成功");
        // The second address, at 红荔路2号, is now the default.
        assertEquals("红荔路2号", user.defaultAddress().address);

        failsOffline(row(rows, 0).findViewById(R.id.btn_delete));
        row(rows, 0).findViewById(R.id.btn_delete).performClick();
        waitForToast("删除地址成功");
        waitFor(() -> user.addresses.size() == 1);
        // a reload begun before the delete may answer after it: the list is read again on return
        resume(addresses);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // Choosing the remaining row returns it to the order, whose delivery address then shows
        // 红荔路2号.
        row(rows, 0).findViewById(R.id.rl_address_info).performClick();
        returnResult(addresses, order);
        assertTrue(text(order, R.id.tv_delivery_address).endsWith("红荔路2号"));
    }

    /** AddressInfoFragment, the older list: a reload after an add shows the new list; an edit can make the default. */
    @Test
    public void olderListShowsEachReloadAndAnEditCanMakeTheDefault() throws Exception {
        logIn("student02", "123456");
        User user = server.state().userByName("student02");
        SubActivity addresses = startFragment(AddressInfoFragment.class);
        ListView rows = (ListView) addresses.findViewById(R.id.lv_address_info);
        // student02 starts with one address on the server.
        waitFor(() -> rows(rows) == 1);
        addFromList(addresses, "李四", "13900000001", "100000", "中关村大街1号", 0, 0, 1);
        waitFor(() -> rows(rows) == 2);

        row(rows, 1).findViewById(R.id.btn_edit).performClick();
        // In the older list the edit form is a separate activity started for the list's result.
        SubActivity edit = startedForResult(addresses);
        // Ticking the default box inside the edit form is enough to make the edited address the
        // default.
        click(edit, R.id.checkbox1);
        click(edit, R.id.btn_save_use);
        waitForToast("编辑地址成功");
        assertEquals("中关村大街1号", user.defaultAddress().address);
    }

    /** Set default, delete, edit, the city picker and add, each with the network down. */
    @Test
    public void saysSoWhenTheNetworkIsDown() throws Exception {
        logIn("student02", "123456");
        SubActivity addresses = startFragment(AddressInfoFragment.class);
        ListView rows = (ListView) addresses.findViewById(R.id.lv_address_info);
        waitFor(() -> rows(rows) == 1);
        // Each control is tried with the network down; the edit form's save is tried on the form
        // opened for the first row.
        failsOffline(row(rows, 0).findViewById(R.id.checkbox1));
        failsOffline(row(rows, 0).findViewById(R.id.btn_delete));
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        failsOffline(startedForResult(addresses).findViewById(R.id.btn_save_use));

        click(addresses, R.id.btn_add_address);
        SubActivity form = startedForResult(addresses);
        click(form, R.id.tv_region);
        SubActivity provinces = startedForResult(form);
        waitFor(() -> list(provinces).getAdapter() != null);
        // The network is cut after the provinces loaded, so only the next level's load fails.
        cutNetwork();
        clickRow(list(provinces), 0);
        // Clicking a province opens the next screen, whose load fails with the network toast.
        startedForResult(provinces);
        waitForToast("网络不给力，请检查网络连接");
        restoreNetwork();

        fill(form, "李四", "13900000001", "100000");
        // With the network back the whole region is picked again before the save is tried offline.
        click(form, R.id.tv_region);
        pick(form, 0, 0, 1);
        type(form, R.id.et_detailed_address, "中关村大街1号");
        failsOffline(form.findViewById(R.id.btn_save_use));
    }
}
