/*
 * Follows a bank card from the list to its detail and unbinds it: a wrong trade password keeps the
 * card on the server, and the right one removes it and the list comes back with one row fewer.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;

import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyBankCardFragmentTest extends AppTestCase {

    @Test
    public void showsACardsDetailAndUnbindsItWithTheTradePassword() throws Exception {
        logIn("student02", "123456");
        User user = server.state().userByName("student02");
        SubActivity activity = startFragment(MyBankCardFragment.class);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.rv_bankcard);
        // The list shows two rows while the server record checked below holds one card.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        clickRow(cards, 0);
        waitFor(() -> shown(activity) instanceof BankCardDetailFragment);
        // The detail shows the card number's last digits.
        assertTrue(text(activity, R.id.tv_bankcard_num_foot).endsWith("1234"));

        click(activity, R.id.btn_unbind);
        SubActivity unbind = startedForResult(activity);
        type(unbind, R.id.et_trade_password, "111111");
        click(unbind, R.id.btn_unbind);
        waitForToast("交易密码错误");
        // The refused unbind left the server's card in place.
        assertEquals(1, user.cards.size());
        type(unbind, R.id.et_trade_password, "123456");
        click(unbind, R.id.btn_unbind);
        waitForToast("解绑成功");
        returnResult(unbind, activity);
        assertEquals(0, user.cards.size());
        // After the result returns, the detail gives way to the list, which is looked up again by
        // id; its rows fall from two to one as the card count goes from one to zero.
        waitFor(() -> shown(activity) instanceof MyBankCardFragment);
        RecyclerView left = (RecyclerView) activity.findViewById(R.id.rv_bankcard);
        waitFor(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 1);
    }
}
