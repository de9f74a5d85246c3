// Part of the backend replacement for tests/local runs: one account (read from seed.json by Gson).
package shopserver;

import java.util.ArrayList;
import java.util.List;

public class User {
    public long id;
    public String username, password, mobile, token, deviceToken, tradePassword;
    /** 0 none, 1 submitted, 2 passed, 3 refused. */
    public int authStatus;
    /** credit = credit limit left, cash = wallet balance. */
    public double credit, cash;
    public Cert cert = new Cert();
    /** Delivery addresses, in the order added; at most one has is_default 1. */
    public List<Address> addresses = new ArrayList<>();
    /** Bound bank cards, in the order added; at most one has is_default 1. */
    public List<Card> cards = new ArrayList<>();
    /** Wallet entries, in the order added (State.wallet adds them). */
    public List<Entry> wallet = new ArrayList<>();

    /** The address with this id, or null. */
    public Address address(long id) {
        for (Address a : addresses) if (a.id == id) return a;
        return null;
    }

    public Address defaultAddress() {
        for (Address a : addresses) if (a.is_default == 1) return a;
        return null;
    }

    /** The certification, in the JSON shape of /api/user/auth; no field is ever null. */
    public static class Cert {
        public String cert_name = "", cert_card = "", security_school = "", security_college = "",
                security_major = "", security_address = "", contacts = "";
        public int cert_sex, security_education, security_school_id;
        public List<Pic> cert_pic = new ArrayList<>(), security_pic = new ArrayList<>();
    }

    /** A delivery address in the app's JSON shape: region names and codes; street null when code 0 (none). */
    public static class Address {
        public long id;
        public String consignee, tel, post_code, province, city, area, street, address;
        public int province_code, city_code, area_code, street_code, is_default;
    }

    /** A bank card in the app's JSON shape; card_no is the whole number. */
    public static class Card {
        public long id;
        public String bank_name, bank_code, card_no;
        public int is_default;
    }

    /** A wallet entry: money + for income, − for spending; created in seconds. */
    public static class Entry {
        public int id;
        public long created;
        public String remark;
        public double money;
    }

    /** A served picture; all sizes are the one URL. */
    public static class Pic {
        public int id;
        public String large, medium, small, original;

        Pic(int id, String url) {
            this.id = id;
            large = medium = small = original = url;
        }
    }
}
