/*
 * Tests the security center for student01: changing the login password, changing the mobile,
 * opening certification, and setting, changing and resetting the trade password. Each change is
 * checked on the server's User fields. SMS codes are read from server.state() after each request.
 */
package com.synetia.lezhufenqi.view.fragment;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SafeCenter2FragmentTest extends AppTestCase {
    private SubActivity activity;
    private User user;

    private void openSafeCenter() throws Exception {
        logIn("student01", "123456");
        user = server.state().userByName("student01");
        activity = startFragment(SafeCenter2Fragment.class);
    }

    /**
     * Steps return to the security center, and the next click needs it to be the shown fragment.
     */
    private void waitForSafeCenter() throws Exception {
        waitFor(() -> shown(activity) instanceof SafeCenter2Fragment);
    }

    private void requestCode(SubActivity screen) throws Exception {
        // The previous code is noted first, so that a code left from an earlier step is not taken
        // as the new one.
        String before = server.state().lastSmsCode(user.mobile);
        click(screen, R.id.btn_click_get);
        // Also covers the case where no code had been sent before.
        waitFor(() -> server.state().lastSmsCode(user.mobile) != null && !server.state().lastSmsCode(user.mobile).equals(before));
        type(screen, R.id.et_auth, server.state().lastSmsCode(user.mobile));
    }

    @Test
    public void changesTheLoginPasswordAndTheMobileAndOpensCertification() throws Exception {
        openSafeCenter();
        assertEquals("13800000001", text(activity, R.id.tv_mobile));
        assertEquals("立即认证", text(activity, R.id.tv_cert_status));

        click(activity, R.id.rl_login_password);
        type(activity, R.id.et_old_password, "123456");
        type(activity, R.id.et_new_password, "newpass1");
        type(activity, R.id.et_re_new_password, "newpass2");
        click(activity, R.id.btn_submit);
        // The mismatch is caught before any request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_re_new_password, "newpass1");
        click(activity, R.id.btn_submit);
        waitForToast("修改密码成功");
        assertEquals("newpass1", user.password);
        waitForSafeCenter();

        click(activity, R.id.rl_tel);
        // The mobile screen shows the current number once it has loaded.
        waitFor(() -> text(activity, R.id.tv_mobile).equals("13800000001"));
        click(activity, R.id.btn_change_mobile);
        SubActivity change = startedForResult(activity);
        type(change, R.id.et_new_mobile_num, "13900000011");
        click(change, R.id.btn_click_get);
        waitForToast("验证码已发送");
        type(change, R.id.et_auth, server.state().lastSmsCode("13900000011"));
        type(change, R.id.et_login_password, "newpass1");
        click(change, R.id.btn_submit);
        waitForToast("更换手机号码成功");
        // Returning the result to the security center updates the number it shows.
        returnResult(change, activity);
        assertEquals("13900000011", text(activity, R.id.tv_mobile));
        assertEquals("13900000011", user.mobile);
        activity.onBackPressed();
        waitForSafeCenter();

        click(activity, R.id.tv_cert_status);
        waitFor(() -> shown(activity) instanceof PersonalInfoCertFragment);
    }

    @Test
    public void setsChangesAndResetsTheTradePassword() throws Exception {
        openSafeCenter();
        // No trade password yet, so the row opens the set screen.
        assertEquals("未设置", text(activity, R.id.tv_trade_password));
        click(activity, R.id.rl_transaction_password);
        waitFor(() -> shown(activity) instanceof SetTradePWMFragment);
        requestCode(activity);
        type(activity, R.id.et_trade_password, "246810");
        type(activity, R.id.et_confirm_password, "246810");
        click(activity, R.id.btn_submit);
        waitForToast("设置交易密码成功");
        assertEquals("246810", user.tradePassword);
        // The new trade password is not kept in the app's preferences.
        assertFalse(prefs().getAll().containsValue("246810"));
        waitForSafeCenter();

        click(activity, R.id.rl_transaction_password);
        // Once a trade password is set, the same row opens the change screen.
        waitFor(() -> shown(activity) instanceof ChangeTradePwmFragment);
        requestCode(activity);
        type(activity, R.id.et_old_trade_password, "246810");
        type(activity, R.id.et_new_trade_password, "135790");
        type(activity, R.id.et_confirm_password, "135790");
        click(activity, R.id.btn_submit);
        waitForToast("修改交易密码成功");
        assertEquals("135790", user.tradePassword);

        // Forgotten: from the withdraw screen's link, with the certified name and ID number.
        user.cert.cert_name = "张三";
        user.cert.cert_card = "11010119900101123X";
        SubActivity withdraw = startFragment(WithdrawCashFragment.class);
        click(withdraw, R.id.tv_forget_password);
        type(withdraw, R.id.et_real_name, "张三");
        type(withdraw, R.id.et_id_card_num, "11010119900101123X");
        type(withdraw, R.id.et_mobile, "13800000001");
        click(withdraw, R.id.btn_next_step);
        waitFor(() -> shown(withdraw) instanceof ResetTradePwmFragment);
        requestCode(withdraw);
        type(withdraw, R.id.et_new_trade_password, "975310");
        type(withdraw, R.id.et_confirm_password, "975310");
        // The offline attempt comes first; the click after it must still reach the server and
        // reset the password.
        failsOffline(withdraw.findViewById(R.id.btn_submit));
        click(withdraw, R.id.btn_submit);
        waitForToast("重置交易密码成功");
        assertEquals("975310", user.tradePassword);
    }
}
