// Stand-in for the app's server, not the real one: small JSON helpers shared by the handlers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Builds an object from key/value pairs; numbers and booleans become strings, as the app reads them. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], value(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement value(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Collection || v instanceof Map) {
            throw new IllegalArgumentException("wrap collections with Json.map or Json.strings");
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray strings(Collection<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static <T> JsonArray map(Collection<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T item : items) {
            a.add(f.apply(item));
        }
        return a;
    }

    /** JSON text of a list of strings, for fields the app keeps as a String (tags, sift lists). */
    static String text(List<String> values) {
        return GSON.toJson(strings(values));
    }

    /** One page of a list as {pages, hasNextPage, list}, the shape of BuySiftListContent. */
    static <T> JsonObject paged(List<T> all, int pageNum, int pageSize, Function<T, JsonElement> f) {
        int pages = (all.size() + pageSize - 1) / pageSize;
        return obj("pages", pages,
                "hasNextPage", pageNum < pages,
                "list", map(page(all, pageNum, pageSize), f));
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return all.subList(from, to);
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
