// Part of the backend replacement for tests/local runs: goods endpoints (the instalment plan to order, goods pictures).
package shopserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import javax.imageio.ImageIO;

final class GoodsApi {
    static void register(BackendServer s) {
        State st = s.state();
        s.route("/api/goods/single", r -> {
            Goods.Plan p = st.plan(r.number("installment"));
            if (p == null) throw new ApiError(40011, "商品不存在");
            Goods g = p.goods;
            return Reply.map("id", p.id, "shop_name", g.shop_name, "name", g.name, "type_name", g.type_name,
                    "color_name", g.color_name, "pic", g.pic(), "single_price", p.single_price, "period", p.period, "price", p.price);
        });
        // /goods/pic/<goods id>.png: a small plain square, a colour per goods
        s.route("/goods/pic/", r -> {
            String n = r.path().substring(11);
            Goods g = n.matches("\\d{1,9}\\.png") ? st.goods(Long.parseLong(n.substring(0, n.length() - 4))) : null;
            if (g == null) throw new ApiError(404, "文件不存在");
            BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[32 * 32];
            Arrays.fill(px, Color.HSBtoRGB(g.id * .17f, .5f, .9f));
            im.setRGB(0, 0, 32, 32, px, 0, 32);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try {
                ImageIO.write(im, "png", o);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return Reply.bytes("image/png", o.toByteArray());
        });
    }
}
