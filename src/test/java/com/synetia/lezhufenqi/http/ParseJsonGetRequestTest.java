package com.synetia.lezhufenqi.http;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.MyBankCardFragment;
import com.synetia.lezhufenqi.view.fragment.PersonalInfoCertFragment;
import com.synetia.lezhufenqi.view.fragment.SelectProvinceFragment;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import shopserver.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ParseJsonGetRequestTest extends AppTestCase {

    @Test
    public void signedCallsWithTheSavedTokenPassAndASignErrorClearsTheLogin() throws Exception {
        logIn("student01", "123456");
        // api/user/self is signed: its answer is what saved authStatus.
        assertEquals(0, prefs().getInt("authStatus", -1));

        prefs().edit().putString("token", "stale-token").commit();
        startFragment(PersonalInfoCertFragment.class);
        // the token goes after the login flag, on the request's thread
        waitFor(() -> !prefs().contains("token"));
        assertFalse(prefs().getBoolean("is_login", true));
    }

    /** A JSON reply whose Content-Type names no charset, as a server may send it. */
    private void replyWithoutCharset(String path, String msg) {
        byte[] body = ("{\"code\":10011,\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        server.route(path, r -> Reply.bytes("application/json", body));
    }

    @Test
    public void repliesThatNameNoCharsetAreReadAsUtf8() throws Exception {
        // signed GET through ParseJsonGetRequest: a sign error still clears the login
        logIn("student02", "123456");
        replyWithoutCharset("/api/user/bank/card", "签名错误");
        startFragment(MyBankCardFragment.class);
        waitFor(() -> !prefs().getBoolean("is_login", true));

        // GET through JsonGetRequest: the region list of the address picker
        replyWithoutCharset("/api/common/region", "服务维护中");
        startFragment(SelectProvinceFragment.class);
        waitForToast("服务维护中");

        // POST through JsonPostRequest: the login
        replyWithoutCharset("/api/user/login", "密码错误");
        SubActivity login = startFragment(LoginFragment.class);
        waitFor(() -> server.state().lastCaptcha() != null);
        type(login, R.id.et_user_name, "student01");
        type(login, R.id.et_password, "123456");
        type(login, R.id.et_auth_code, server.state().lastCaptcha());
        click(login, R.id.btn_login);
        waitForToast("密码错误");
    }
}
