/*
 * Serves as the cookie jar of every client that HttpClient builds and as the bridge from a
 * Retrofit reply to an HttpCallback. Cookies live in one map keyed by domain, path and name, and
 * loadForRequest filters them by expiry and URL on every request. subscribe reads and parses the
 * reply on the I/O scheduler, then hands the finished Reply to the main thread, where deliver
 * makes the callbacks.
 */
package com.cynolia.httpclient;

import com.cynolia.httpclient.modle.HttpResponseCodeDefine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Keeps the server's cookies for every client, and turns a request's reply into the calls of its
 * HttpCallback on the main thread.
 */
public class CookieStore implements CookieJar {

    private static final CookieStore instance = new CookieStore();

    /**
     * A String field takes any JSON value: an object or array arrives as its JSON text, so that
     * callers can parse it themselves.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    out.value(value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonElement element = new JsonParser().parse(in);
                    if (element.isJsonNull()) {
                        return null;
                    }
                    // E.g. a field whose JSON is {"a":1} receives the text {"a":1}, while the
                    // number 5 receives "5".
                    return element.isJsonPrimitive() ? element.getAsString() : element.toString();
                }
            })
            .create();

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static CookieStore getInstance() {
        return instance;
    }

    /**
     * Returns a copy taken under the store's lock, so callers can keep or iterate it without
     * racing saveFromResponse.
     */
    public static List<Cookie> getCookies() {
        synchronized (instance) {
            return new ArrayList<>(instance.cookies.values());
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            // The key joins domain, path and name, e.g. domain h, path / and name sid give h/sid,
            // so a resent cookie overwrites its older copy instead of adding another.
            cookies.put(cookie.domain() + cookie.path() + cookie.name(), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            // Expired cookies are skipped here but stay in the map; matches applies OkHttp's
            // domain, path and secure-only rules.
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    /**
     * Sends the request and calls back: onSuccess(headers) with the reply's headers, then
     * onSuccess(parsed) when the code is "0", else onFailure(code, msg); an I/O error or a reply
     * that is not the JSON envelope goes to onNetworkAnomaly.
     */
    public static void subscribe(Observable<Response<ResponseBody>> observable, final HttpCallback callback,
                                 final Class<?> type) {
        // map runs on the io scheduler because Reply reads the whole body. An IOException thrown
        // there, including one for a non-JSON reply, ends the stream and reaches the error lambda
        // on the main thread.
        observable.subscribeOn(Schedulers.io())
                .map(response -> new Reply(response, type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> reply.deliver(callback),
                        error -> callback.onNetworkAnomaly(String.valueOf(error.getMessage())));
    }

    /** A reply read off the main thread. */
    private static class Reply {
        final Response<ResponseBody> response;
        String code;
        String msg;
        /**
         * Non-null only when the envelope's code equals SC_OK's text and gson produced a value;
         * deliver chooses between success and failure by this alone.
         */
        Object parsed;

        Reply(Response<ResponseBody> response, Class<?> type) throws IOException {
            this.response = response;
            // A non-2xx reply carries its text in errorBody; the body is read either way, which
            // also consumes and closes it.
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                // For an HTTP error the status becomes the code and the reason phrase the msg,
                // e.g. a 404 leads to onFailure("404", reason).
                code = String.valueOf(response.code());
                msg = response.message();
                return;
            }
            JsonObject json;
            try {
                // Any body that is not a JSON object, including an empty one, turns into an
                // IOException, so it takes the network-anomaly path.
                json = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("Not a JSON reply: " + text, e);
            }
            // A missing or JSON-null code falls back to UNKNOWN's text, and msg to an empty
            // string, so this branch never hands null to onFailure.
            code = json.has("code") && !json.get("code").isJsonNull()
                    ? json.get("code").getAsString() : HttpResponseCodeDefine.UNKNOWN.toString();
            msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            if (HttpResponseCodeDefine.SC_OK.toString().equals(code)) {
                // The whole envelope is mapped onto type, so type's fields are matched against the
                // top-level keys, code and msg included.
                parsed = gson.fromJson(json, type);
            }
        }

        void deliver(HttpCallback callback) {
            // Headers go out first on every delivered reply, even a failed one, so a caller can
            // read them before the outcome.
            callback.onSuccess(response.headers());
            if (parsed != null) {
                callback.onSuccess(parsed);
            } else {
                callback.onFailure(code, msg);
            }
        }
    }
}
