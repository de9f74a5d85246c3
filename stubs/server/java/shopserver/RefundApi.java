// Part of the backend replacement for tests/local runs: instalment repayment (due and settled lists, schedule, paying).
package shopserver;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class RefundApi {
    static void register(BackendServer s) {
        State st = s.state();
        // type 0 = due (orders with an unpaid instalment), 1 = settled; one row per order, newest first
        s.route("/api/refund/list", r -> {
            User u = s.signedUser(r);
            long type = r.number("type");
            if (type != 0 && type != 1) throw new ApiError(10001, "参数错误");
            List<Order> l = new ArrayList<>();
            for (Order o : st.ordersOf(u.id)) if (o.back_status == 1 - type) l.add(o);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order o : OrderApi.page(l, r)) rows.add(row(o));
            return Reply.map("refund", rows);
        });
        s.route("/api/refund/detail", r -> {
            Order o = OrderApi.order(st, s.signedUser(r), r);
            return Reply.map("order", o, "installment", o.installments);
        });
        s.route("/api/refund/do", r -> {
            User u = s.signedUser(r);
            OrderApi.checkTrade(u, r.param("password"));
            long id = r.number("installment");
            for (Order o : st.ordersOf(u.id))
                for (Order.Installment i : o.installments)
                    if (i.id == id && i.status == 0) {
                        pay(st, u, o, Collections.singletonList(i), OrderApi.money(r));
                        return Reply.ok("还款成功", null);
                    }
            throw new ApiError(40014, "该期不存在或已还清");
        });
        s.route("/api/refund/all/do", r -> {
            User u = s.signedUser(r);
            OrderApi.checkTrade(u, r.param("password"));
            Order o = OrderApi.order(st, u, r);
            if (o.back_status == 0) throw new ApiError(40014, "该订单已结清");
            pay(st, u, o, o.unpaid(), OrderApi.money(r));
            return Reply.ok("结清成功", null);
        });
    }

    /** Pays the instalments from the wallet (cash, with a wallet entry) when amount is their sum; the credit is freed as it is repaid. */
    private static void pay(State st, User u, Order o, List<Order.Installment> l, double amount) throws ApiError {
        double sum = 0;
        for (Order.Installment i : l) sum += i.money_single;
        sum = OrderApi.cents(sum);
        if (!(Math.abs(amount - sum) < .005)) throw new ApiError(10001, "还款金额错误");
        if (u.cash + .005 < sum) throw new ApiError(40003, "余额不足");
        u.cash = OrderApi.cents(u.cash - sum);
        u.credit = OrderApi.cents(u.credit + sum);
        for (Order.Installment i : l) i.status = 1;
        st.wallet(u, "还款：" + o.goods_name, -sum);
        o.refresh(OrderApi.now());
    }

    /**
     * A row of the app's Refund shape. The period_* and due/late fields describe the next unpaid instalment
     * (period_id 0 once settled). period_status: 0 = current (that instalment falls due in this calendar month),
     * 1 = paying (due in a later month), 2 = overdue (late_day > 0; the app lists those apart).
     */
    private static Map<String, Object> row(Order o) {
        List<Order.Installment> un = o.unpaid();
        Order.Installment next = un.isEmpty() ? null : un.get(0);
        double remain = 0;
        for (Order.Installment i : un) remain += i.money_single;
        boolean later = next != null && YearMonth.from(Instant.ofEpochSecond(next.due_time).atZone(ZoneId.systemDefault()))
                .isAfter(YearMonth.now());
        return Reply.map("order_id", o.id, "period_id", next == null ? 0 : next.id, "period_money", next == null ? 0 : next.money_single,
                "period_now", o.period_now, "period", o.period, "period_status", next != null && next.late_day > 0 ? 2 : later ? 1 : 0,
                "remain_money", OrderApi.cents(remain), "remain_period", un.size(), "trade_price", o.trade_price,
                "trade_count", o.count, "back_status", o.back_status, "goods_name", o.goods_name, "goods_color", o.goods_color,
                "goods_type", o.goods_type, "pic", o.pic, "due_time", o.due_time, "late_day", next == null ? 0 : next.late_day,
                "late_fee", 0, "late_money", 0);
    }
}
