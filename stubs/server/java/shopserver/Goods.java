// Part of the backend replacement for tests/local runs: a goods item with its instalment plans (read from seed.json).
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Goods {
    public long id;
    public String shop_name, name, type_name, color_name;
    public List<Plan> plans = new ArrayList<>();
    /** Second-level category id, brand id, units sold; special 0 none, 1 on sale, 2 interest-free. */
    public int category, brand, sales, special;
    /** The app's goods number, colour id and spec id: set by State to id, 1000 + id, 2000 + id. */
    public long no, color_id, type_id;

    /** Its generated picture, served by GoodsApi. */
    public User.Pic pic() {
        return new User.Pic((int) id, "http://www.shop-api.example/goods/pic/" + id + ".png");
    }

    /** The first plan's total: the goods price shown, filtered and sorted on. */
    public double price() { return plans.get(0).price; }

    /** The app's GoodsBean: goods_price = price(), single_price × period = the longest plan. */
    public Map<String, Object> bean() {
        Plan l = plans.get(0);
        for (Plan p : plans) if (p.period > l.period) l = p;
        return Reply.map("no", no, "color_id", color_id, "type_id", type_id, "name", name, "color_name", color_name,
                "type_name", type_name, "pic", pic(), "goods_price", price(), "single_price", l.single_price, "period", l.period);
    }

    /** An instalment plan; the app's "installment" id. price = the total, single_price = the monthly amount. */
    public static class Plan {
        public long id;
        public int period;
        public double single_price, price;
        public transient Goods goods;
    }
}
