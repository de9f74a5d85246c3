// Part of the backend replacement for tests/local runs: region picker and the user's delivery addresses.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AddressApi {
    static void register(BackendServer s) {
        State st = s.state();
        JsonObject regions = st.seed.getAsJsonObject("regions"); // parent code ("0" = provinces) → [{code, name}]
        s.route("/api/common/region", r -> {
            JsonElement l = regions.get(String.valueOf(r.param("code")));
            return Reply.map("region", l == null ? new JsonArray() : l);
        });
        s.route("/api/user/address", r -> Reply.map("address", s.signedUser(r).addresses));
        // The first address becomes the default, as does any sent with default=1.
        s.route("/api/user/address/add", r -> {
            User u = s.signedUser(r);
            User.Address a = parse(r, regions);
            a.id = st.newId();
            u.addresses.add(a);
            if (u.addresses.size() == 1 || "1".equals(r.param("default"))) setDefault(u, a);
            return Reply.ok("添加成功", null);
        });
        // default=1 makes it the default; 0 (what the app always sends here) keeps its flag.
        s.route("/api/user/address/modify", r -> {
            User u = s.signedUser(r);
            User.Address old = find(u, r), a = parse(r, regions);
            a.id = old.id;
            a.is_default = old.is_default;
            u.addresses.set(u.addresses.indexOf(old), a);
            if ("1".equals(r.param("default"))) setDefault(u, a);
            return Reply.ok("修改成功", null);
        });
        s.route("/api/user/address/delete", r -> {
            User u = s.signedUser(r);
            User.Address a = find(u, r);
            u.addresses.remove(a);
            if (a.is_default == 1 && !u.addresses.isEmpty()) u.addresses.get(0).is_default = 1;
            return Reply.ok("删除成功", null);
        });
        // GET: the default address as data (no data when there is none); POST id: sets it.
        s.route("/api/user/address/default", r -> {
            User u = s.signedUser(r);
            if (!"POST".equals(r.method())) return u.defaultAddress();
            setDefault(u, find(u, r));
            return Reply.ok("设置成功", null);
        });
    }

    static User.Address find(User u, Req r) throws ApiError {
        User.Address a = u.address(r.number("id"));
        if (a == null) throw new ApiError(40010, "地址不存在");
        return a;
    }

    private static void setDefault(User u, User.Address a) {
        for (User.Address x : u.addresses) x.is_default = x == a ? 1 : 0;
    }

    /** A new address from the form (no id, not default); 10001 on a missing field or a code outside the region tree. */
    private static User.Address parse(Req r, JsonObject regions) throws ApiError {
        User.Address a = new User.Address();
        a.consignee = r.need("consignee");
        a.tel = r.need("tel");
        a.post_code = r.need("post_code");
        a.address = r.need("address");
        if (!r.need("default").matches("[01]")) throw new ApiError(10001, "参数错误");
        a.province = name(regions, "0", a.province_code = (int) r.number("province"));
        a.city = name(regions, "" + a.province_code, a.city_code = (int) r.number("city"));
        a.area = name(regions, "" + a.city_code, a.area_code = (int) r.number("area"));
        if ((a.street_code = (int) r.number("street")) != 0) a.street = name(regions, "" + a.area_code, a.street_code);
        return a;
    }

    private static String name(JsonObject regions, String parent, int code) throws ApiError {
        JsonElement l = regions.get(parent);
        if (l != null)
            for (JsonElement e : l.getAsJsonArray())
                if (e.getAsJsonObject().get("code").getAsInt() == code) return e.getAsJsonObject().get("name").getAsString();
        throw new ApiError(10001, "参数错误");
    }
}
