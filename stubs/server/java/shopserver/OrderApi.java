// Part of the backend replacement for tests/local runs: trade password, ordering, the order list and delivery (plus a merchant-side ship call).
package shopserver;

import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class OrderApi {
    static void register(BackendServer s) {
        State st = s.state();
        // SMS code to the user's own mobile: type 0 = set trade password, 1 = reset it, absent = other checks.
        // Kept as SMS type "u0", "u1" or "u", apart from the register/forgotten-password codes.
        s.route("/api/user/auth_code", r -> {
            User u = s.signedUser(r);
            String t = r.param("type") == null ? "" : r.param("type");
            if (!t.matches("[01]?")) throw new ApiError(10001, "参数错误");
            st.sendSms(u.mobile, "u" + t);
            return Reply.ok("验证码已发送", null);
        });
        // With old_password: change (old must match); without: set. code = an SMS "u0" code or the last one sent.
        s.route("/api/user/trade/password", r -> {
            User u = s.signedUser(r);
            String pw = r.need("new_password"), code = r.need("code"), old = r.param("old_password");
            if (!pw.matches("\\d{6}")) throw new ApiError(10001, "交易密码须为6位数字");
            if (old != null && !old.equals(u.tradePassword)) throw new ApiError(40001, "交易密码错误");
            if (!st.smsValid(u.mobile, "u0", code) && !code.equals(st.lastSmsCode(u.mobile)))
                throw new ApiError(20005, "验证码错误");
            st.useSms(u.mobile, "u0");
            u.tradePassword = pw;
            return Reply.ok(old == null ? "交易密码设置成功" : "交易密码修改成功", null);
        });
        // Forgotten: the user's own mobile, its SMS "u1" code and the certified name and ID number.
        s.route("/api/user/trade/forget", r -> {
            User u = s.signedUser(r);
            String pw = r.need("new_password");
            if (!pw.matches("\\d{6}")) throw new ApiError(10001, "交易密码须为6位数字");
            if (!r.need("mobile").equals(u.mobile)) throw new ApiError(20008, "手机号与账号不符");
            if (!st.smsValid(u.mobile, "u1", r.param("code"))) throw new ApiError(20005, "验证码错误");
            if (!r.need("cert_name").equals(u.cert.cert_name) || !r.need("cert_card").equalsIgnoreCase(u.cert.cert_card))
                throw new ApiError(30003, "身份信息不符");
            st.useSms(u.mobile, "u1");
            u.tradePassword = pw;
            return Reply.ok("交易密码重置成功", null);
        });
        s.route("/api/user/trade/auth", r -> {
            checkTrade(s.signedUser(r), r.param("password"));
            return Reply.ok("验证成功", null);
        });
        s.route("/api/order/user/submit", r -> {
            User u = s.signedUser(r);
            checkTrade(u, r.param("password"));
            Goods.Plan p = st.plan(r.number("installment"));
            if (p == null) throw new ApiError(40011, "商品不存在");
            User.Address a = u.address(r.number("address"));
            if (a == null) throw new ApiError(40010, "地址不存在");
            if (u.authStatus != 2) throw new ApiError(30002, "请先完成认证");
            long count = r.number("count");
            double total = cents(p.price * count);
            if (count < 1 || count > 99 || !(Math.abs(money(r) - total) < .005)) throw new ApiError(10001, "参数错误");
            if (total > u.credit + .005) throw new ApiError(40002, "可用额度不足");
            place(st, u, p, a, (int) count, r.param("remark"));
            return Reply.ok("提交订单成功", null);
        });
        // type = status filter: 0 waiting for delivery, 3 shipped, 4 complete; newest first
        s.route("/api/order/user", r -> {
            User u = s.signedUser(r);
            long type = r.number("type");
            List<Order> l = new ArrayList<>();
            for (Order o : st.ordersOf(u.id)) if (o.status == type) l.add(o);
            return Reply.map("order", page(l, r));
        });
        // Merchant side, outside the app's API (unsigned, for local tries and tests): ships a waiting order.
        s.route("/merchant/ship", r -> {
            Order o = st.orders.get(r.number("order"));
            if (o == null) throw new ApiError(40012, "订单不存在");
            if (o.status != 0) throw new ApiError(40013, "订单状态错误");
            ship(o);
            return Reply.ok("发货成功", null);
        });
        s.route("/api/order/user/sure", r -> {
            Order o = order(st, s.signedUser(r), r);
            if (o.status != 3) throw new ApiError(40013, "订单状态错误");
            o.status = 4;
            return Reply.ok("确认收货成功", null);
        });
        s.route("/api/order/plus", r -> {
            Order o = order(st, s.signedUser(r), r);
            if (o.steps.isEmpty()) return Reply.map();
            Order.Step t = o.steps.get(o.steps.size() - 1);
            return Reply.map("express_info", Reply.map("status", t.status, "time", time(t.time)));
        });
        s.route("/api/order/express", r -> {
            Order o = order(st, s.signedUser(r), r);
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>物流信息</title></head><body>");
            if (o.steps.isEmpty()) b.append("<p>暂无物流信息</p>");
            else {
                b.append("<p>").append(o.company).append(" 运单号：").append(o.number).append("</p><ul>");
                for (int i = o.steps.size() - 1; i >= 0; i--)
                    b.append("<li>").append(time(o.steps.get(i).time)).append(" ").append(o.steps.get(i).status).append("</li>");
                b.append("</ul>");
            }
            return Reply.html(b.append("</body></html>").toString());
        });
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static double cents(double v) { return Math.round(v * 100) / 100.0; }

    static String time(long sec) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000)); }

    /** Parameter "amount" as a finite number, else 10001. */
    static double money(Req r) throws ApiError {
        try {
            double v = Double.parseDouble(r.need("amount"));
            if (!Double.isInfinite(v) && !Double.isNaN(v)) return v;
        } catch (NumberFormatException e) { /* below */ }
        throw new ApiError(10001, "参数错误");
    }

    /** 40004 when the user has no trade password, 40001 when pw is not it. */
    static void checkTrade(User u, String pw) throws ApiError {
        if (u.tradePassword == null) throw new ApiError(40004, "请先设置交易密码");
        if (!u.tradePassword.equals(pw)) throw new ApiError(40001, "交易密码错误");
    }

    /** The user's order named by parameter "order", refreshed to now; else 40012. */
    static Order order(State st, User u, Req r) throws ApiError {
        Order o = st.orders.get(r.number("order"));
        if (o == null || o.uid != u.id) throw new ApiError(40012, "订单不存在");
        o.refresh(now());
        return o;
    }

    /** Page "index" (1-based) of "size" items; an empty list past the end. */
    static <T> List<T> page(List<T> l, Req r) throws ApiError {
        long i = r.number("index"), n = Math.min(r.number("size"), 1000);
        if (i < 1 || n < 1) throw new ApiError(10001, "参数错误");
        int from = (int) Math.min(l.size(), Math.min(i - 1, l.size()) * n);
        return new ArrayList<>(l.subList(from, (int) Math.min(l.size(), from + n)));
    }

    /** Creates the order and its monthly instalments and takes the total off the user's credit. */
    public static Order place(State st, User u, Goods.Plan p, User.Address a, int count, String remark) {
        double total = cents(p.price * count);
        Goods g = p.goods;
        Order o = new Order();
        ZonedDateTime now = ZonedDateTime.now();
        o.id = st.newId();
        o.uid = u.id;
        o.count = count;
        o.remark = remark;
        o.consignee = a.consignee;
        o.tel = a.tel;
        o.address = a.province + " " + a.city + " " + a.area + " " + (a.street == null ? "" : a.street) + a.address;
        o.goods_name = g.name;
        o.goods_color = g.color_name;
        o.goods_type = g.type_name;
        o.pic = g.pic();
        o.trade_price = total;
        o.goods_price = p.price;
        o.period = p.period;
        o.created = now.toEpochSecond();
        double single = cents(total / p.period);
        for (int n = 1; n <= p.period; n++) { // the last one takes the rounding rest
            Order.Installment i = new Order.Installment();
            i.id = st.newId();
            i.period = p.period;
            i.period_now = n;
            i.due_time = now.plusMonths(n).toEpochSecond();
            i.money_single = n < p.period ? single : cents(total - single * (p.period - 1));
            o.installments.add(i);
        }
        o.refresh(o.created);
        st.orders.put(o.id, o);
        u.credit = cents(u.credit - total);
        return o;
    }

    /** What a merchant does on shipping: status 3 with an express number and its first tracking steps. */
    public static void ship(Order o) {
        long now = now();
        o.status = 3;
        o.consignment_time = now;
        o.company = "顺丰速运";
        o.number = "SF" + (1000000000L + o.id);
        o.steps.add(new Order.Step(now, "卖家已发货"));
        o.steps.add(new Order.Step(now, "[深圳市] 快件已揽收，正在发往目的地"));
    }
}
