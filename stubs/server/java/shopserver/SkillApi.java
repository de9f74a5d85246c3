// Part of the backend replacement for tests/local runs: skill-training courses and the nearest-city look-up.
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SkillApi {
    /** A course from seed "skills": period = its number of instalments, city = a region code. */
    static class Skill {
        int id, city, period;
        String title, organization;
        double price;
    }

    static class City {
        int code;
        String name;
        double lng, lat;
    }

    static void register(BackendServer s) {
        State st = s.state();
        City[] cities = Reply.GSON.fromJson(st.seed.get("cities"), City[].class);
        Skill[] skills = Reply.GSON.fromJson(st.seed.get("skills"), Skill[].class);
        s.route("/api/common/city", r -> { // the nearest seeded city
            r.need("lng");
            r.need("lat");
            double lng = GoodsApi.num(r, "lng"), lat = GoodsApi.num(r, "lat");
            City n = cities[0];
            for (City c : cities) if (squaredDistance(c, lng, lat) < squaredDistance(n, lng, lat)) n = c;
            return Reply.map("name", n.name, "code", n.code);
        });
        // order 0 by id, 1/2 instalments low→high/high→low, 3/4 price low→high/high→low; ties by id
        s.route("/api/skill/list", r -> {
            long city = r.number("city"), o = (long) GoodsApi.num(r, "order");
            if (o < 0 || o > 4) throw new ApiError(10001, "参数错误");
            List<Skill> l = new ArrayList<>();
            for (Skill k : skills) if (k.city == city) l.add(k);
            if (o > 0) l.sort(Comparator.comparingDouble(k -> (o % 2 == 1 ? 1 : -1) * (o < 3 ? k.period : k.price)));
            return Reply.map("skill", OrderApi.page(l, r));
        });
    }

    private static double squaredDistance(City c, double lng, double lat) {
        return (c.lng - lng) * (c.lng - lng) + (c.lat - lat) * (c.lat - lat);
    }
}
