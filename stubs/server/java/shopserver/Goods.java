// Part of the backend replacement for tests/local runs: a goods item with its instalment plans (read from seed.json).
package shopserver;

import java.util.ArrayList;
import java.util.List;

public class Goods {
    public long id;
    public String shop_name, name, type_name, color_name;
    public List<Plan> plans = new ArrayList<>();

    /** Its generated picture, served by GoodsApi. */
    public User.Pic pic() {
        return new User.Pic((int) id, "http://www.shop-api.example/goods/pic/" + id + ".png");
    }

    /** An instalment plan; the app's "installment" id. price = the total, single_price = the monthly amount. */
    public static class Plan {
        public long id;
        public int period;
        public double single_price, price;
        public transient Goods goods;
    }
}
