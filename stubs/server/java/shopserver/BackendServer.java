// Part of the backend replacement for tests/local runs: the HTTP server, its routes and the sign check.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reached through the JVM's HTTP proxy setting; routes on the URI path whatever the host. */
public class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final State state = new State();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Port 0 = a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        AccountApi.register(s); // one line per area
        CertApi.register(s);
        AddressApi.register(s);
        GoodsApi.register(s);
        SkillApi.register(s);
        OrderApi.register(s);
        RefundApi.register(s);
        WalletApi.register(s);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public State state() { return state; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** path without a trailing "/"; a path ending in "/" serves every path directly under it. */
    public void route(String path, Handler h) { routes.put(path, h); }

    /** For signed endpoints: checks uid and sign, returns the user. */
    public User signedUser(Req r) throws ApiError {
        User u = null;
        try {
            u = state.user(Long.parseLong(r.param("uid")));
        } catch (NumberFormatException e) { /* no or bad uid */ }
        if (u == null || u.token == null) throw new ApiError(10010, "Token失效，请重新登录");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.params()).entrySet())
            if (!e.getKey().equals("sign")) sb.append(e.getValue());
        if (!md5(sb + u.token).equalsIgnoreCase(r.param("sign"))) throw new ApiError(10011, "签名错误");
        return u;
    }

    /** 32 lowercase hex digits. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Reply reply;
        try {
            Req req = Req.read(ex);
            Handler h = routes.get(req.path());
            if (h == null) h = routes.get(req.path().substring(0, req.path().lastIndexOf('/') + 1));
            if (h == null) {
                status = 404;
                reply = Reply.error(404, "接口不存在");
            } else {
                Object o;
                // Each handler runs while holding the state lock, so although the pool has four
                // threads, requests read and change State one at a time.
                synchronized (state) { o = h.handle(req); }
                reply = o instanceof Reply ? (Reply) o : Reply.ok("成功", o);
            }
        } catch (ApiError e) {
            reply = Reply.error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.error(500, "服务器错误");
        }
        byte[] b = reply.body();
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }
}
