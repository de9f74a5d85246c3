// Part of the backend replacement for tests/local runs: account endpoints (SMS code, register, forgotten password).
package shopserver;

final class AccountApi {
    static void register(BackendServer s) {
        State st = s.state();
        // type 0 = register, 1 = forgotten password, 2 = change mobile
        s.route("/api/mobile/auth_code", r -> {
            String m = r.param("mobile"), t = r.param("type");
            boolean forgot = "1".equals(t);
            if (m == null || !m.matches("1\\d{10}") || !forgot && !"0".equals(t) && !"2".equals(t))
                throw new ApiError(10001, "参数错误");
            User u = st.userByMobile(m);
            if (forgot && u == null) throw new ApiError(20006, "该手机号未注册");
            if (!forgot && u != null) throw new ApiError(20004, "手机号已被使用");
            st.sendSms(m, t);
            return Reply.ok("验证码已发送", null);
        });
        s.route("/api/user/register", r -> {
            String m = r.param("mobile");
            if (!st.smsValid(m, "0", r.param("code"))) throw new ApiError(20005, "验证码错误");
            String name = r.need("username"), pw = r.need("password");
            if (st.userByName(name) != null) throw new ApiError(20003, "用户名已被使用");
            if (st.userByMobile(m) != null) throw new ApiError(20004, "手机号已被使用");
            st.addUser(name, pw, m);
            st.useSms(m, "0");
            return Reply.ok("注册成功", null);
        });
        s.route("/api/user/forget", r -> {
            String m = r.param("mobile");
            if (!st.smsValid(m, "1", r.param("code"))) throw new ApiError(20005, "验证码错误");
            User u = st.userByMobile(m);
            if (u == null) throw new ApiError(20006, "该手机号未注册");
            u.password = r.need("new_password");
            st.useSms(m, "1");
            return Reply.ok("密码重置成功", null);
        });
    }
}
