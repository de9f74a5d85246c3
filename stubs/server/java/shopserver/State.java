// Part of the backend replacement for tests/local runs: in-memory data, seeded from shopserver/seed.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

/** All access holds this object's monitor: the server runs every handler inside synchronized (state). */
public class State {
    public final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
    private final Set<String> captchas = new HashSet<>();
    /** Uploaded picture bytes by served path "/upload/<id>.jpg". */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Goods with their instalment plans, from the seed ("goods", then "more_goods" numbered on), in id order. */
    public final List<Goods> goods = new ArrayList<>();
    /** All orders by id, oldest first. */
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    /** Recharge payment requests made by /api/trade/info, oldest first; nothing completes them. */
    public final List<Recharge> recharges = new ArrayList<>();
    /** Times the update package was fetched. */
    public int downloads;
    private String lastCaptcha;
    private long nextUserId = 1, nextId = 1;
    private int nextPicId = 1, nextEntryId = 1;
    /** The whole seed file; later areas read their own keys from it. */
    final JsonObject seed;

    public State() {
        try (Reader in = new InputStreamReader(State.class.getClassLoader()
                .getResourceAsStream("shopserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = Reply.GSON.fromJson(in, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read shopserver/seed.json", e);
        }
        for (User u : Reply.GSON.fromJson(seed.get("users"), User[].class)) put(u);
        goods.addAll(Arrays.asList(Reply.GSON.fromJson(seed.get("goods"), Goods[].class)));
        for (JsonElement e : seed.getAsJsonArray("more_goods")) { // [name, type, colour, category, brand, price, sales, special]
            JsonArray a = e.getAsJsonArray();
            Goods g = new Goods();
            g.id = goods.size() + 1;
            g.shop_name = goods.get(0).shop_name;
            g.name = a.get(0).getAsString();
            g.type_name = a.get(1).getAsString();
            g.color_name = a.get(2).getAsString();
            g.category = a.get(3).getAsInt();
            g.brand = a.get(4).getAsInt();
            g.sales = a.get(6).getAsInt();
            g.special = a.get(7).getAsInt();
            for (int k = 0; k < 3; k++) { // plans id*100+1..3: 3, 6, 12 months, 3 % dearer a step unless interest-free
                Goods.Plan p = new Goods.Plan();
                p.id = g.id * 100 + k + 1;
                p.period = 3 << k;
                p.price = OrderApi.cents(a.get(5).getAsDouble() * (g.special == 2 ? 1 : 1 + .03 * k));
                p.single_price = OrderApi.cents(p.price / p.period);
                g.plans.add(p);
            }
            goods.add(g);
        }
        for (Goods g : goods) {
            g.no = g.id;
            g.color_id = 1000 + g.id;
            g.type_id = 2000 + g.id;
            for (Goods.Plan p : g.plans) p.goods = g;
        }
    }

    /** A new id for an address, order or instalment (one sequence for all three). */
    synchronized long newId() { return nextId++; }

    public synchronized Goods goods(long id) {
        for (Goods g : goods) if (g.id == id) return g;
        return null;
    }

    /** The instalment plan with this id (its goods in plan.goods), or null. */
    public synchronized Goods.Plan plan(long id) {
        for (Goods g : goods) for (Goods.Plan p : g.plans) if (p.id == id) return p;
        return null;
    }

    /** The user's orders, newest first, each refreshed to now. */
    public synchronized List<Order> ordersOf(long uid) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values())
            if (o.uid == uid) {
                o.refresh(System.currentTimeMillis() / 1000);
                l.add(0, o);
            }
        return l;
    }

    private void put(User u) {
        users.put(u.id, u);
        nextUserId = Math.max(nextUserId, u.id + 1);
        for (User.Entry e : u.wallet) nextEntryId = Math.max(nextEntryId, e.id + 1);
    }

    /** Adds a wallet entry dated now (money + income, − spending) with a new id. */
    public synchronized User.Entry wallet(User u, String remark, double money) {
        User.Entry e = new User.Entry();
        e.id = nextEntryId++;
        e.created = System.currentTimeMillis() / 1000;
        e.remark = remark;
        e.money = money;
        u.wallet.add(e);
        return e;
    }

    public synchronized User user(long id) { return users.get(id); }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized User userByName(String name) {
        for (User u : users.values()) if (u.username != null && u.username.equals(name)) return u;
        return null;
    }

    synchronized User addUser(String username, String password, String mobile) {
        User u = new User();
        u.id = nextUserId;
        u.username = username;
        u.password = password;
        u.mobile = mobile;
        put(u);
        return u;
    }

    /** SMS gateway stand-in: makes a 6-digit code for (mobile, type), logs and keeps it. */
    synchronized String sendSms(String mobile, String type) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        System.out.println("[sms] " + mobile + " type " + type + " code " + code);
        sms.put(mobile + "/" + type, code);
        lastSms.put(mobile, code);
        return code;
    }

    public synchronized String lastSmsCode(String mobile) { return lastSms.get(mobile); }

    synchronized boolean smsValid(String mobile, String type, String code) {
        return code != null && code.equals(sms.get(mobile + "/" + type));
    }

    synchronized void useSms(String mobile, String type) { sms.remove(mobile + "/" + type); }

    /** Login captcha: makes a 4-character code, logs and keeps it until used. */
    synchronized String newCaptcha() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(ThreadLocalRandom.current().nextInt(32)));
        lastCaptcha = b.toString();
        captchas.add(lastCaptcha);
        System.out.println("[captcha] code " + lastCaptcha);
        return lastCaptcha;
    }

    public synchronized String lastCaptcha() { return lastCaptcha; }

    /** True when code (any case) was issued and unused; consumes it. */
    synchronized boolean useCaptcha(String code) {
        return code != null && captchas.remove(code.toUpperCase(Locale.ROOT));
    }

    /** A pending recharge: who, to which card id, how much, when (seconds). */
    public static class Recharge {
        public long id, uid, card, created;
        public double amount;
    }

    /** Keeps the bytes and returns a picture with a new id served at /upload/<id>.jpg. */
    public synchronized User.Pic upload(byte[] b) {
        String path = "/upload/" + nextPicId + ".jpg";
        uploads.put(path, b);
        return new User.Pic(nextPicId++, "http://www.shop-api.example" + path);
    }
}
