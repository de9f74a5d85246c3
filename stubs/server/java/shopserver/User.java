// Part of the backend replacement for tests/local runs: one account (read from seed.json by Gson).
package shopserver;

public class User {
    public long id;
    public String username, password, mobile, token;
}
