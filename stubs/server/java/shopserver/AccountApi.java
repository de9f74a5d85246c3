// Part of the backend replacement for tests/local runs: account endpoints (SMS code, register, forgotten password, captcha, login, self, password, mobile, update check).
package shopserver;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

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
        s.route("/api/image/auth_code", r -> {
            System.setProperty("java.awt.headless", "true");
            BufferedImage im = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 80, 30);
            g.setColor(Color.BLUE);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
            // The captcha is plain blue monospaced text on a white 80×30 image, with no noise or
            // distortion added.
            g.drawString(st.newCaptcha(), 8, 23);
            g.dispose();
            return Reply.png(im);
        });
        s.route("/api/user/login", r -> {
            if (!st.useCaptcha(r.param("code"))) throw new ApiError(20007, "图片验证码错误");
            User u = st.userByName(r.param("username"));
            if (u == null || !u.password.equals(r.param("password"))) throw new ApiError(20001, "用户名或密码错误");
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.deviceToken = r.param("device_token");
            return Reply.ok("登录成功", Reply.map("token", u.token,
                    "user", Reply.map("id", u.id, "username", u.username, "mobile", u.mobile, "head", null)));
        });
        s.route("/api/user/self", r -> {
            User u = s.signedUser(r);
            return Reply.map("auth_status", u.authStatus, "set_trade", u.tradePassword == null ? 0 : 1,
                    "money", String.format(Locale.ROOT, "%.2f", u.credit), "crash", String.format(Locale.ROOT, "%.2f", u.cash));
        });
        s.route("/api/user/password", r -> {
            User u = s.signedUser(r);
            String pw = r.need("new_password");
            if (!u.password.equals(r.param("old_password"))) throw new ApiError(20001, "原密码错误");
            if (pw.length() < 6 || pw.length() > 20) throw new ApiError(10001, "密码须为6-20位");
            u.password = pw;
            return Reply.ok("密码修改成功", null);
        });
        // code = the type "2" SMS code sent to the new mobile
        s.route("/api/user/mobile/modify", r -> {
            User u = s.signedUser(r);
            String m = r.need("mobile");
            if (!m.matches("1\\d{10}")) throw new ApiError(10001, "参数错误");
            if (!u.password.equals(r.param("password"))) throw new ApiError(20001, "密码错误");
            if (!st.smsValid(m, "2", r.param("code"))) throw new ApiError(20005, "验证码错误");
            User o = st.userByMobile(m);
            if (o != null && o != u) throw new ApiError(20004, "手机号已被使用");
            u.mobile = m;
            st.useSms(m, "2");
            return Reply.ok("手机号修改成功", null);
        });
        // The update: the URL is this server on loopback (the app downloads it without the proxy); the bytes are no real APK.
        JsonObject v = st.seed.getAsJsonObject("version");
        String apk = "/download/lezhumall_" + v.get("version_no").getAsString() + ".apk";
        byte[] bytes = new byte[4096];
        // Seed 1 makes the download the same 4096 pseudo-random bytes on every start, so a file
        // the app saves can be compared byte for byte across runs.
        new Random(1).nextBytes(bytes);
        s.route("/api/common/version", r -> r.number("version_num") >= v.get("num").getAsLong() ? Reply.ok("已是最新版本", null)
                : Reply.map("url", "http://127.0.0.1:" + s.port() + apk, "version_no", v.get("version_no"), "content", v.get("content")));
        s.route("/download/", r -> {
            if (!r.path().equals(apk)) throw new ApiError(404, "文件不存在");
            st.downloads++;
            return Reply.bytes("application/vnd.android.package-archive", bytes);
        });
    }
}
