/*
 * Tests the recharge screen, which opens with the user's default card 工商银行(1234). A card is added
 * through the card chooser: trade password, then bank, then card number, each screen started for
 * result and closed innermost first. The new card is then picked and an amount submitted. The
 * server records the recharge with its amount and card, answers with 未支付 and leaves the balance
 * unchanged.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;
import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class RechargeFragmentTest extends AppTestCase {
    private SubActivity activity;
    private User user;

    /**
     * Sets both user and activity, then returns the chooser once its card list has an adapter.
     */
    private SubActivity openRechargeAndChooser() throws Exception {
        logIn("student02", "123456");
        user = server.state().userByName("student02");
        activity = startFragment(RechargeFragment.class);
        waitFor(() -> text(activity, R.id.tv_recharge_way).equals("工商银行(1234)"));
        click(activity, R.id.tv_recharge_way);
        SubActivity chooser = startedForResult(activity);
        RecyclerView cards = (RecyclerView) chooser.findViewById(R.id.rv_bankcard);
        waitFor(() -> cards.getAdapter() != null);
        return chooser;
    }

    /** The chooser's add row, after the one card: trade password, bank, card number. */
    private void addCard(SubActivity chooser, int bank, String number) throws Exception {
        clickRow((RecyclerView) chooser.findViewById(R.id.rv_bankcard), 1);
        // The trade password is typed into the chooser, and the bank list opens next.
        type(chooser, R.id.pswView, "123456");
        SubActivity banks = startedForResult(chooser);
        RecyclerView bankList = (RecyclerView) banks.findViewById(R.id.rv_choose_bank);
        waitFor(() -> bankList.getAdapter() != null);
        clickRow(bankList, bank);
        SubActivity bind = startedForResult(banks);
        type(bind, R.id.et_bank_num, number);
        click(bind, R.id.btn_submit);
        waitForToast("绑定银行卡成功");
        returnResult(bind, banks);
        // Results go back from bind to the bank list and then to the chooser, innermost first.
        returnResult(banks, chooser);
    }

    @Test
    public void takesAnAddedCardAndHandsThePaymentRequestToThePaymentStandIn() throws Exception {
        SubActivity chooser = openRechargeAndChooser();
        addCard(chooser, 1, "6217000000000005678");
        RecyclerView cards = (RecyclerView) chooser.findViewById(R.id.rv_bankcard);
        // Two cards plus the add row.
        waitFor(() -> shown(chooser) instanceof MyBankCardFragment && cards.getAdapter().getItemCount() == 3);
        assertEquals(2, user.cards.size());
        // Adding a card hands the chooser's screen no empty result to leave with.
        assertNotEquals(1, org.robolectric.Shadows.shadowOf(chooser).getResultCode());

        // Row 1 is now the new card.
        clickRow((RecyclerView) chooser.findViewById(R.id.rv_bankcard), 1);
        returnResult(chooser, activity);
        // The label is the bank name followed by the card's last four digits.
        assertEquals(user.cards.get(1).bank_name + "(5678)", text(activity, R.id.tv_recharge_way));

        click(activity, R.id.btn_next_step);
        // An empty amount is refused before any request is sent.
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_recharge_amount, "200");
        click(activity, R.id.btn_next_step);
        waitForToast("未支付");
        State.Recharge recharge = server.state().recharges.get(0);
        assertEquals(200, recharge.amount, 0.001);
        assertEquals(user.cards.get(1).id, recharge.card);
        // The balance stays at 3000 because the recharge is recorded as not paid.
        assertEquals(3000, user.cash, 0.001);
    }
}
