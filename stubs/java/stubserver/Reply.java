// Stand-in for the app's server, not the real one: one answer {code, msg, data} plus response headers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

final class Reply {

    static final String OK = "0";
    static final String REFUSED = "1";
    static final String NO_SESSION = "408";

    /** Data paths the server serves itself; they are made absolute when the reply is written. */
    private static final Pattern OWN_PATH = Pattern.compile("^/(img|upload|page)/[A-Za-z0-9_.\\-]+$");

    final String code;
    final String msg;
    final JsonElement data;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(String code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    static Reply ok(Object data) {
        return new Reply(OK, "成功", Json.value(data));
    }

    static Reply ok(Object data, String msg) {
        return new Reply(OK, msg, Json.value(data));
    }

    static Reply refuse(String msg) {
        return new Reply(REFUSED, msg, null);
    }

    static Reply noSession(String msg) {
        return new Reply(NO_SESSION, msg, null);
    }

    static Reply error(String code, String msg) {
        return new Reply(code, msg, null);
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    boolean isOk() {
        return OK.equals(code);
    }

    /** The JSON text sent to the app, with the server's own paths turned into http://host/... */
    String toJson(String host) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : absolute(data, "http://" + host));
        return Json.GSON.toJson(o);
    }

    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && OWN_PATH.matcher(e.getAsString()).matches()) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, base));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), absolute(x.getValue(), base));
            }
            return o;
        }
        return e;
    }
}
