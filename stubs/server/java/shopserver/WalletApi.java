// Part of the backend replacement for tests/local runs: wallet entries, bank cards, withdrawal and the recharge payment request.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WalletApi {
    static void register(BackendServer s) {
        State st = s.state();
        JsonArray banks = st.seed.getAsJsonArray("banks"); // [{code, name}]
        s.route("/api/user/wallet/detail", r -> {
            List<User.Entry> l = new ArrayList<>(s.signedUser(r).wallet);
            l.sort(Comparator.comparingLong((User.Entry e) -> e.created).thenComparingInt(e -> e.id).reversed());
            return Reply.map("detail", OrderApi.page(l, r));
        });
        s.route("/api/user/wallet/detail/info", r -> {
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>交易详情</title></head><body>");
            for (User.Entry e : s.signedUser(r).wallet)
                if (String.valueOf(e.id).equals(r.param("id")))
                    return Reply.html(b.append("<h3>").append(e.remark).append("</h3><p>金额：")
                            .append(String.format(Locale.ROOT, "%+.2f", e.money)).append("</p><p>时间：").append(OrderApi.time(e.created))
                            .append("</p><p>流水号：").append(e.id).append("</p></body></html>").toString());
            return Reply.html(b.append("<p>记录不存在</p></body></html>").toString());
        });
        s.route("/api/common/bank", r -> Reply.map("banks", banks));
        s.route("/api/user/bank/card", r -> Reply.map("bank_cards", s.signedUser(r).cards));
        // The first card becomes the default, as does any sent with default=1.
        s.route("/api/user/bank/card/add", r -> {
            User u = s.signedUser(r);
            OrderApi.checkTrade(u, r.param("password"));
            User.Card c = new User.Card();
            c.bank_code = r.need("bank_code");
            c.card_no = r.need("card_no");
            for (JsonElement e : banks)
                if (e.getAsJsonObject().get("code").getAsString().equals(c.bank_code)) c.bank_name = e.getAsJsonObject().get("name").getAsString();
            if (c.bank_name == null || !c.card_no.matches("\\d{16,19}")) throw new ApiError(10001, "参数错误");
            for (User.Card x : u.cards) if (x.card_no.equals(c.card_no)) throw new ApiError(40016, "该银行卡已绑定");
            c.id = st.newId();
            u.cards.add(c);
            if (u.cards.size() == 1 || "1".equals(r.param("default"))) setDefault(u, c);
            return Reply.ok("绑定成功", null);
        });
        s.route("/api/user/bank/card/delete", r -> {
            User u = s.signedUser(r);
            OrderApi.checkTrade(u, r.param("password"));
            User.Card c = card(u, r, "id");
            u.cards.remove(c);
            if (c.is_default == 1 && !u.cards.isEmpty()) u.cards.get(0).is_default = 1;
            return Reply.ok("解绑成功", null);
        });
        s.route("/api/user/bank/card/default", r -> {
            User u = s.signedUser(r);
            setDefault(u, card(u, r, "id"));
            return Reply.ok("设置成功", null);
        });
        s.route("/api/trade/withdraw", r -> {
            User u = s.signedUser(r);
            OrderApi.checkTrade(u, r.param("password"));
            User.Card c = card(u, r, "card");
            double a = amount(r);
            if (a > u.cash + .005) throw new ApiError(40003, "余额不足");
            u.cash = OrderApi.cents(u.cash - a);
            st.wallet(u, "提现到" + c.bank_name + "(" + c.card_no.substring(c.card_no.length() - 4) + ")", -a);
            return Reply.ok("提现申请已提交", null);
        });
        // A recharge: kept pending in State.recharges; the request goes to a payment stand-in that never completes it.
        s.route("/api/trade/info", r -> {
            User u = s.signedUser(r);
            State.Recharge p = new State.Recharge();
            p.card = card(u, r, "card").id;
            p.amount = amount(r);
            p.id = st.newId();
            p.uid = u.id;
            p.created = OrderApi.now();
            st.recharges.add(p);
            Map<String, Object> q = Reply.map("merchant_id", "100020091218001", "order_no", "R" + p.id,
                    "amount", String.format(Locale.ROOT, "%.2f", p.amount), "currency", "CNY", "time", p.created);
            q.put("sign", BackendServer.md5(Reply.GSON.toJson(q) + "merchant-key"));
            return Reply.map("request", Reply.GSON.toJson(q));
        });
    }

    /** Parameter "amount" in cents, > 0, else 10001. */
    private static double amount(Req r) throws ApiError {
        double a = OrderApi.cents(OrderApi.money(r));
        if (a <= 0) throw new ApiError(10001, "参数错误");
        return a;
    }

    /** The user's card whose id is parameter k, else 40015. */
    private static User.Card card(User u, Req r, String k) throws ApiError {
        long id = r.number(k);
        for (User.Card c : u.cards) if (c.id == id) return c;
        throw new ApiError(40015, "银行卡不存在");
    }

    private static void setDefault(User u, User.Card c) {
        for (User.Card x : u.cards) x.is_default = x == c ? 1 : 0;
    }
}
