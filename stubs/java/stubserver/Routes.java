// Stand-in for the app's server, not the real one: the table of endpoints (one per CarAppApi member).
package stubserver;

import java.util.HashMap;
import java.util.Map;

final class Routes {

    interface Handler {
        Reply handle(Call call);
    }

    static final class Route {
        final Handler handler;
        final boolean needsSession;

        Route(Handler handler, boolean needsSession) {
            this.handler = handler;
            this.needsSession = needsSession;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** An endpoint anyone may call; call.user is still set when the session is valid. */
    void open(String member, Handler handler) {
        routes.put(member, new Route(handler, false));
    }

    /** An endpoint that answers code 408 unless TC5U_API names a live session. */
    void user(String member, Handler handler) {
        routes.put(member, new Route(handler, true));
    }

    Route get(String member) {
        return routes.get(member);
    }

    int size() {
        return routes.size();
    }
}
