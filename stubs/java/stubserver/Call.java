// Stand-in for the app's server, not the real one: one request as the handlers see it.
package stubserver;

import java.util.Map;

final class Call {

    static final int DEFAULT_PAGE_SIZE = 10;
    static final int MAX_PAGE_SIZE = 50;

    final String member;
    final String host;
    /** Session token (request header TC5U_API) and user token (U-INFO), null when absent. */
    final String sessionToken;
    final String userToken;
    private final Map<String, String> params;
    /** The multipart part named "file", or null. */
    final Multipart.Part file;
    /** The signed-in user when TC5U_API names a live session, else null. */
    Account user;

    Call(String member, String host, String sessionToken, String userToken, Map<String, String> params, Multipart.Part file) {
        this.member = member;
        this.host = host;
        this.sessionToken = sessionToken;
        this.userToken = userToken;
        this.params = params;
        this.file = file;
    }

    /** A request value, trimmed; null when absent, empty or the text "null" (a field the app did not set). */
    String param(String key) {
        return clean(params.get(key));
    }

    String param(String key, String fallback) {
        String v = param(key);
        return v == null ? fallback : v;
    }

    int pageNum() {
        return Math.max(1, number(param("pageNum"), 1));
    }

    int pageSize() {
        int size = number(param("pageSize"), DEFAULT_PAGE_SIZE);
        return size < 1 ? DEFAULT_PAGE_SIZE : Math.min(size, MAX_PAGE_SIZE);
    }

    static String clean(String v) {
        if (v == null) {
            return null;
        }
        v = v.trim();
        return v.isEmpty() || v.equals("null") ? null : v;
    }

    static int number(String v, int fallback) {
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A decimal request value, or null when absent or not a number. */
    static Double decimal(String v) {
        try {
            return v == null ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
