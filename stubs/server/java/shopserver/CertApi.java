// Part of the backend replacement for tests/local runs: certification endpoints, school lists and uploaded pictures.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

final class CertApi {
    static void register(BackendServer s) {
        State st = s.state();
        JsonObject schools = st.seed.getAsJsonObject("schools"); // parent id ("0" = provinces) → [{id, name}]
        s.route("/api/common/school", r -> {
            JsonElement l = schools.get(String.valueOf(r.param("id")));
            return Reply.map("schools", l == null ? new JsonArray() : l);
        });
        s.route("/upload/", r -> {
            byte[] b = st.uploads.get(r.path());
            if (b == null) throw new ApiError(404, "文件不存在");
            return Reply.bytes("image/jpeg", b);
        });
        s.route("/api/user/auth", r -> s.signedUser(r).cert);
        s.route("/api/user/auth/modify", r -> {
            User.Cert c = s.signedUser(r).cert;
            if (r.param("cert_name") != null) {
                String sex = r.need("cert_sex"); // 1 male, 0 female
                if (!sex.matches("[01]")) throw new ApiError(10001, "参数错误");
                c.cert_name = r.need("cert_name");
                c.cert_card = r.need("cert_card");
                c.cert_sex = Integer.parseInt(sex);
            }
            if (r.param("security_school") != null) {
                // The school id has no upper bound, while education must be 1 to 4. The id must
                // appear in a list under a key other than "0", which leaves out the province list.
                int id = num(r, "security_school", Integer.MAX_VALUE), edu = num(r, "security_education", 4);
                String name = null, college = r.need("security_college"), major = r.need("security_major"),
                        address = r.need("security_address");
                for (Map.Entry<String, JsonElement> e : schools.entrySet())
                    for (JsonElement o : e.getValue().getAsJsonArray())
                        if (!e.getKey().equals("0") && o.getAsJsonObject().get("id").getAsInt() == id)
                            name = o.getAsJsonObject().get("name").getAsString();
                if (name == null) throw new ApiError(10001, "参数错误");
                c.security_school_id = id;
                c.security_school = name;
                c.security_education = edu;
                c.security_college = college;
                c.security_major = major;
                c.security_address = address;
            }
            if (r.param("contacts") != null) {
                if (r.need("contacts").replaceAll("\\s", "").equals("[]")) throw new ApiError(10001, "参数错误");
                c.contacts = r.param("contacts");
            }
            delete(r, "del_cert_pic", c.cert_pic);
            delete(r, "del_security_pic", c.security_pic);
            for (Map.Entry<String, byte[]> f : r.files().entrySet())
                if (f.getKey().startsWith("add_cert_pic")) c.cert_pic.add(st.upload(f.getValue()));
                else if (f.getKey().startsWith("add_security_pic")) c.security_pic.add(st.upload(f.getValue()));
            return Reply.ok("修改成功", null);
        });
        s.route("/api/user/auth/submit", r -> {
            User u = s.signedUser(r);
            User.Cert c = u.cert;
            if (Stream.of(c.cert_name, c.cert_card, c.security_college, c.security_major, c.security_address, c.contacts)
                    .anyMatch(String::isEmpty) || c.cert_pic.size() < 3 || c.security_pic.size() < 3
                    || c.security_school_id == 0 || c.security_education == 0)
                throw new ApiError(30001, "认证资料不完整");
            // Submitting approves at once with status 2 and no review. Credit is set to 5000 only
            // on the first approval, so a later submit leaves the current credit as it is.
            if (u.authStatus != 2) u.credit = 5000;
            u.authStatus = 2;
            return Reply.ok("认证通过", Reply.map("auth_status", 2));
        });
    }

    /** Parameter k as an int in 1..max, else 10001. */
    private static int num(Req r, String k, int max) throws ApiError {
        try {
            int v = Integer.parseInt(r.need(k));
            if (v >= 1 && v <= max) return v;
        } catch (NumberFormatException e) { /* below */ }
        throw new ApiError(10001, "参数错误");
    }

    /** Removes the picture whose id is parameter k, if k is sent; an unknown id is 10001. */
    private static void delete(Req r, String k, List<User.Pic> pics) throws ApiError {
        if (r.param(k) != null && !pics.removeIf(p -> String.valueOf(p.id).equals(r.param(k))))
            throw new ApiError(10001, "参数错误");
    }
}
