// Part of the backend replacement for tests/local runs: goods endpoints (catalogue, lists, specials, detail page, the instalment plan to order, pictures).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class GoodsApi {
    static void register(BackendServer s) {
        State st = s.state();
        JsonArray cats = st.seed.getAsJsonArray("categories"), brands = st.seed.getAsJsonArray("brands"), subs = new JsonArray();
        for (JsonElement c : cats) subs.addAll(c.getAsJsonObject().getAsJsonArray("categories")); // [{id, name}]
        s.route("/api/goods/single", r -> {
            Goods.Plan p = st.plan(r.number("installment"));
            if (p == null) throw new ApiError(40011, "商品不存在");
            Goods g = p.goods;
            return Reply.map("id", p.id, "shop_name", g.shop_name, "name", g.name, "type_name", g.type_name,
                    "color_name", g.color_name, "pic", g.pic(), "single_price", p.single_price, "period", p.period, "price", p.price);
        });
        s.route("/api/expand/referral", r -> {
            List<Object> l = new ArrayList<>();
            for (int i = 1; i <= 3; i++) l.add(Reply.map("pic", new User.Pic(i, "http://www.shop-api.example/expand/pic/" + i + ".png")));
            return Reply.map("referral", l);
        });
        // Home rows: one per sub-category with its first 4 goods; index/size page the rows, no index = all.
        s.route("/api/goods/index", r -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : subs) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                List<Object> g = beans(find(st, x -> x.category == id));
                rows.add(Reply.map("id", id, "name", e.getAsJsonObject().get("name").getAsString(), "goods", g.subList(0, Math.min(4, g.size()))));
            }
            return Reply.map("categories", r.param("index") == null ? rows : OrderApi.page(rows, r));
        });
        s.route("/api/goods/categories", r -> Reply.map("categories", cats));
        s.route("/api/goods/hot", r -> Reply.map("hot", st.seed.get("hot")));
        // category/brand 0 = any, price bound 0 = none, search in name, type or colour; order 0 id, 1 sales ↓, 2 price ↑, 3 price ↓.
        s.route("/api/goods/list", r -> {
            long c = (long) num(r, "category"), b = (long) num(r, "brand"), o = (long) num(r, "order");
            double lo = num(r, "price_start"), hi = num(r, "price_end");
            String q = r.param("search") == null ? "" : r.param("search").trim().toLowerCase(Locale.ROOT);
            if (o < 0 || o > 3) throw new ApiError(10001, "参数错误");
            List<Goods> l = find(st, g -> (c == 0 || g.category == c) && (b == 0 || g.brand == b) && (lo == 0 || g.price() >= lo)
                    && (hi == 0 || g.price() <= hi) && (g.name + " " + g.type_name + " " + g.color_name).toLowerCase(Locale.ROOT).contains(q));
            // The sort keys are sales negated for order 1, price for order 2 and price negated for
            // order 3. List.sort is stable, so equal keys keep the id order from find.
            if (o > 0) l.sort(Comparator.comparingDouble(g -> o == 1 ? -g.sales : o == 2 ? g.price() : -g.price())); // stable: ties by id
            return Reply.map("goods", beans(OrderApi.page(l, r)));
        });
        s.route("/api/goods/brand", r -> {
            long c = (long) num(r, "category");
            JsonArray l = new JsonArray();
            for (JsonElement e : brands) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                if (!find(st, g -> g.brand == id && (c == 0 || g.category == c)).isEmpty()) l.add(e);
            }
            return Reply.map("brand", l);
        });
        // type 0 = on sale (goods special 1), 1 = interest-free (special 2); the tags are the sub-categories having such goods.
        s.route("/api/goods/special/category", r -> {
            int t = type(r);
            JsonArray l = new JsonArray();
            for (JsonElement e : subs) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                if (!find(st, g -> g.special == t + 1 && g.category == id).isEmpty()) l.add(e);
            }
            return Reply.map("categories", l);
        });
        s.route("/api/goods/special", r -> {
            int t = type(r);
            long c = (long) num(r, "category");
            List<Goods> l = find(st, g -> g.special == t + 1 && (c == 0 || g.category == c));
            // end_time is recomputed on every request as OrderApi.now() plus three days (259200),
            // so each call gives a new end time.
            return Reply.map("end_time", OrderApi.now() + 3 * 86400, "goods", beans(OrderApi.page(l, r)));
        });
        // The goods of a colour and type with its specification (GoodsDetailBean's goods and standart).
        s.route("/api/goods/detail", r -> {
            for (Goods g : st.goods)
                if (String.valueOf(g.color_id).equals(r.param("color")) && String.valueOf(g.type_id).equals(r.param("type")))
                    return Reply.map("goods", Reply.map("id", g.id, "name", g.name), "standart", Arrays.asList(
                            Reply.map("name", "颜色", "value", g.color_name), Reply.map("name", "规格", "value", g.type_name)));
            throw new ApiError(40011, "商品不存在");
        });
        // The WebView page: goods by goods_no, else by type + color; no plan is checked until the user picks one.
        s.route("/webapp/goods/detail", r -> {
            Goods g = null;
            for (Goods x : st.goods)
                if (String.valueOf(x.no).equals(r.param("goods_no")) || String.valueOf(x.type_id).equals(r.param("type"))
                        && String.valueOf(x.color_id).equals(r.param("color"))) g = x;
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>商品详情</title></head><body>");
            if (g == null) return Reply.html(b.append("<p>商品不存在</p></body></html>").toString());
            b.append("<h3>").append(g.name).append(' ').append(g.color_name).append(' ').append(g.type_name).append("</h3><img src=\"")
                    .append(g.pic().large).append("\" width=\"160\"><p>价格：￥").append(money(g.price())).append("</p><form>");
            for (Goods.Plan p : g.plans)
                b.append("<label><input type=\"radio\" name=\"plan\" value=\"").append(p.id).append("\">￥")
                        .append(money(p.single_price)).append("×").append(p.period).append("</label><br>");
            // The page's get_installment_android passes the checked plan id to the app's mobile
            // bridge, or '0' when no plan is checked.
            return Reply.html(b.append("</form><script>function get_installment_android(){var c=document.querySelector("
                    + "'input[name=plan]:checked');mobile.getInstallment(c?c.value:'0');}</script></body></html>").toString());
        });
        // /goods/pic/<goods id>.png: a colour per goods; /expand/pic/<1-3>.png: the banners
        s.route("/goods/pic/", r -> {
            // substring(11) drops "/goods/pic/" (11 characters), leaving for example "7.png" for
            // goods 7. At most nine digits keeps parseLong and the id in range.
            String n = r.path().substring(11);
            Goods g = n.matches("\\d{1,9}\\.png") ? st.goods(Long.parseLong(n.substring(0, n.length() - 4))) : null;
            if (g == null) throw new ApiError(404, "文件不存在");
            // Pictures are generated plain 32×32 squares, not photos. The hue is id × 0.17, so
            // goods 1 and goods 2 lie 0.17 of the colour wheel apart.
            return png(Color.HSBtoRGB(g.id * .17f, .5f, .9f));
        });
        s.route("/expand/pic/", r -> {
            String n = r.path().substring(12);
            if (!n.matches("[1-3]\\.png")) throw new ApiError(404, "文件不存在");
            return png(Color.HSBtoRGB((n.charAt(0) - '0') / 3f, .8f, .9f));
        });
    }

    /** A small plain square. */
    private static Reply png(int rgb) {
        BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[32 * 32];
        Arrays.fill(px, rgb);
        im.setRGB(0, 0, 32, 32, px, 0, 32);
        return Reply.png(im);
    }

    /** The goods matching p, in id order. */
    private static List<Goods> find(State st, Predicate<Goods> p) {
        return st.goods.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Object> beans(List<Goods> l) {
        return l.stream().map(Goods::bean).collect(Collectors.toList());
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /** Parameter k as a number; absent or empty = 0, not a number = 10001. */
    static double num(Req r, String k) throws ApiError {
        String v = r.param(k);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "参数错误");
        }
    }

    /** Special type 0 or 1, else 10001. */
    private static int type(Req r) throws ApiError {
        if (!r.need("type").matches("[01]")) throw new ApiError(10001, "参数错误");
        return Integer.parseInt(r.param("type"));
    }
}
