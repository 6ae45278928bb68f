// Stand-in for the app's server, not the real one: tiny HTML pages behind the links in its data
// (banners, icons, messages, a car's share link, the invite link).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Locale;

final class Pages {

    private final Data data;

    Pages(Data data) {
        this.data = data;
    }

    /** The page for /page/<key>: car-<id>, invite-<code> or a key of misc.json "pages"; null if none. */
    String html(String key) {
        if (key.startsWith("car-")) {
            Data.Car c = data.carById.get(key.substring(4));
            return c == null ? null : page(c.name(), String.format(Locale.ROOT, "%.2f万 · %s · %.1f万公里 · %s",
                    c.priceYuan() / 10000.0, c.registerDate.substring(0, 4) + "年", c.km() / 10000.0, c.shop.name));
        }
        if (key.startsWith("invite-")) {
            return page("好友邀请", "邀请码：" + key.substring(7) + "，注册后填写即可领取购车券。");
        }
        JsonObject p = data.misc.getAsJsonObject("pages").getAsJsonObject(key);
        return p == null ? null : page(Json.str(p, "title"), Json.str(p, "body"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h2>" + escape(title) + "</h2><p>" + escape(body)
                + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
