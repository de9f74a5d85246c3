// Part of the backend replacement for tests/local runs: a parsed request (query + form or multipart body).
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private final String method, path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public String method() { return method; }
    /** URI path without the host and without a trailing "/" (except the root). */
    public String path() { return path; }
    public String param(String name) { return params.get(name); }
    /** Text parameters: query, form body, multipart text parts (a field "Content-Type" included). */
    public Map<String, String> params() { return params; }
    /** Multipart file parts by field name. */
    public Map<String, byte[]> files() { return files; }

    /** A parameter that must be present and non-empty, else 10001. */
    public String need(String name) throws ApiError {
        String v = params.get(name);
        if (v == null || v.isEmpty()) throw new ApiError(10001, "参数错误");
        return v;
    }

    /** A parameter that must be a whole number, else 10001. */
    public long number(String name) throws ApiError {
        try {
            return Long.parseLong(need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "参数错误");
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        URI u = ex.getRequestURI();
        String p = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        Req r = new Req(ex.getRequestMethod(), p);
        r.form(u.getRawQuery());
        if ("POST".equals(r.method)) {
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) r.multipart(body, ct);
            else r.form(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    void form(String s) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Parts with a filename go to files(), the others to params(). Bytes are kept 1:1 via ISO-8859-1. */
    void multipart(byte[] body, String ct) {
        String boundary = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue; // preamble or closing "--"
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            byte[] data = v.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) files.put(n.group(1), data);
            else params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
