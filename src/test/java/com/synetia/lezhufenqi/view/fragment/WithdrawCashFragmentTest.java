/*
 * Tests a cash withdrawal end to end. The default card and the balance load first. A wrong trade
 * password is refused and leaves the cash unchanged, and a correct submit takes 100 from the cash
 * and shows up as the first purse-detail row.
 */
package com.synetia.lezhufenqi.view.fragment;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;

import shopserver.User;

import static org.junit.Assert.assertEquals;

public class WithdrawCashFragmentTest extends AppTestCase {

    @Test
    public void withdrawsToTheDefaultCardAndRefusesAWrongPassword() throws Exception {
        logIn("student02", "123456");
        User user = server.state().userByName("student02");
        SubActivity activity = startFragment(WithdrawCashFragment.class);
        waitFor(() -> text(activity, R.id.tv_withdraw_choose).endsWith("(1234)"));
        // Keeps only digits and points, so whatever label the balance text carries does not
        // matter.
        assertEquals("3000.00", text(activity, R.id.tv_available_balance).replaceAll("[^0-9.]", ""));

        type(activity, R.id.et_withdraw_amount, "100");
        type(activity, R.id.et_trade_password, "000000");
        click(activity, R.id.btn_submit);
        waitForToast("交易密码错误");
        // The refused attempt leaves the cash unchanged.
        assertEquals(3000, user.cash, 0.001);

        type(activity, R.id.et_trade_password, "123456");
        failsOffline(activity.findViewById(R.id.btn_submit));
        click(activity, R.id.btn_submit);
        waitForToast("提现成功");
        // 3000 − 100 = 2900.
        assertEquals(2900, user.cash, 0.001);

        SubActivity list = startFragment(MyPurseDetailFragment.class);
        waitFor(() -> rows((android.widget.ListView) list.findViewById(R.id.lv_purse_detail)) > 0);
        android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.lv_purse_detail);
        android.view.View first = lv.getAdapter().getView(0, null, lv);
        // The newest entry is this withdrawal, shown as a negative amount.
        assertEquals("￥-100", ((android.widget.TextView) first.findViewById(R.id.tv_money)).getText().toString());
    }
}
