// Part of the backend replacement for tests/local runs: a JSON envelope, an HTML page or raw bytes.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final int code;
    final String msg, type;
    final Object data;
    final byte[] body;

    private Reply(int code, String msg, Object data, String type, byte[] body) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.type = type;
        this.body = body;
    }

    /** data must be null (left out) or serialise to a JSON object. */
    public static Reply ok(String msg, Object data) {
        return new Reply(0, msg, data, "application/json; charset=utf-8", null);
    }

    public static Reply error(int code, String msg) {
        return new Reply(code, msg, null, "application/json; charset=utf-8", null);
    }

    public static Reply html(String html) {
        return bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(0, null, null, contentType, body);
    }

    /** The image, encoded as PNG. */
    public static Reply png(BufferedImage im) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes("image/png", o.toByteArray());
    }

    /** A JSON object from key, value, key, value, ... (null values are left out of the JSON). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    byte[] body() {
        if (body != null) return body;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }
}
