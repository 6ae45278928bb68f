// Stand-in for the app's server, not the real one: a small HTTP server on localhost that answers every
// CarAppApi member from the data files in stubserver/ and keeps users, sessions and their state in memory.
//
// ENDPOINT_TABLE
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public final class CarServer {

    public static final int DEFAULT_PORT = 18080;
    private static final String LOG = "[stub-server] ";

    private static HttpServer running;
    private static int runningPort;

    private final Data data;
    private final Accounts accounts;
    private final Uploads uploads = new Uploads();
    private final Routes routes = new Routes();
    private final Pages pages;
    private final Map<String, byte[]> images = new HashMap<>();

    private CarServer() {
        data = Data.load();
        accounts = new Accounts(data);
        pages = new Pages(data);
        new HomeApi(data).register(routes);
        new BuyApi(data).register(routes);
        new CarApi(data, accounts).register(routes);
        new ShopApi(data, accounts).register(routes);
        new EvaluationApi(data, accounts, uploads).register(routes);
        new AccountApi(accounts, uploads).register(routes);
        new MineApi(data, accounts).register(routes);
    }

    /**
     * Starts the server on localhost (port 0 = any free port) and returns its port. A second call in the
     * same JVM starts nothing and returns the port already in use.
     */
    public static synchronized int start(int port) {
        if (running != null) {
            return runningPort;
        }
        CarServer server = new CarServer();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", server::handle);
            http.start(); // requests run one at a time on the server's thread, so the state needs no locks
            running = http;
            runningPort = http.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on port " + port, e);
        }
        System.out.println(LOG + "listening on http://localhost:" + runningPort + "/ (" + server.routes.size() + " endpoints)");
        return runningPort;
    }

    /** Port from args[0], else system property stubserver.port, else 18080. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        start(port);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") || method.equals("HEAD")) {
                serveFile(ex, path);
            } else if (!method.equals("POST")) {
                sendJson(ex, 405, Reply.error("405", "请使用POST请求"));
            } else {
                String member = path.substring(path.lastIndexOf('/', path.length() - 2) + 1).replace("/", "");
                Reply reply = call(ex, member);
                System.out.println(LOG + "POST /" + member + " -> " + reply.code + " " + reply.msg);
                sendJson(ex, reply.code.equals("404") ? 404 : 200, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendJson(ex, 500, Reply.error("500", "服务器内部错误"));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private Reply call(HttpExchange ex, String member) throws IOException {
        Routes.Route route = routes.get(member);
        if (route == null) {
            return Reply.error("404", "接口不存在");
        }
        byte[] body = read(ex.getRequestBody(), Uploads.MAX_BYTES + 64 * 1024);
        if (body == null) {
            return Reply.refuse("上传文件不能超过10MB");
        }
        Map<String, String> params = new HashMap<>();
        Multipart.Part file = null;
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary != null) {
            for (Multipart.Part part : Multipart.parse(body, boundary)) {
                if (part.filename != null || part.name.equals("file")) {
                    if (part.name.equals("file")) {
                        file = part;
                    }
                } else {
                    params.put(part.name, part.text());
                }
            }
        } else if (!readJson(new String(body, StandardCharsets.UTF_8), params)) {
            return Reply.refuse("请求格式错误");
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Call call = new Call(member, host == null ? "localhost:" + runningPort : host,
                Call.clean(ex.getRequestHeaders().getFirst("TC5U_API")), Call.clean(ex.getRequestHeaders().getFirst("U-INFO")),
                params, file);
        call.user = accounts.session(call.sessionToken);
        if (route.needsSession && call.user == null) {
            return Reply.noSession(call.sessionToken == null ? "请先登录" : "登录已失效，请重新登录");
        }
        return route.handler.handle(call);
    }

    /** Flat JSON object to strings; false when the text is not a JSON object. Empty text is an empty object. */
    private static boolean readJson(String text, Map<String, String> params) {
        if (text.isBlank()) {
            return true;
        }
        JsonObject o;
        try {
            o = Json.GSON.fromJson(text, JsonObject.class);
        } catch (JsonParseException | ClassCastException e) {
            return false;
        }
        if (o == null) {
            return false;
        }
        for (Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return true;
    }

    private void sendJson(HttpExchange ex, int status, Reply reply) throws IOException {
        for (Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        send(ex, status, "application/json; charset=utf-8",
                reply.toJson(host == null ? "localhost:" + runningPort : host).getBytes(StandardCharsets.UTF_8));
    }

    /** GET /img/<name>.png (shipped placeholders), /upload/<name> (uploaded images), /page/<key> (link targets). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/img/" + name) && name.matches("[A-Za-z0-9_\\-]+\\.png")) {
            byte[] png = image(name);
            if (png != null) {
                send(ex, 200, "image/png", png);
                return;
            }
        } else if (path.equals("/upload/" + name) && uploads.get(name) != null) {
            Multipart.Part part = uploads.get(name);
            send(ex, 200, Uploads.contentType(part, name), part.bytes);
            return;
        } else if (path.equals("/page/" + name)) {
            String html = pages.html(name);
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private byte[] image(String name) throws IOException {
        if (!images.containsKey(name)) {
            try (InputStream in = CarServer.class.getClassLoader().getResourceAsStream("stubserver/img/" + name)) {
                images.put(name, in == null ? null : in.readAllBytes());
            }
        }
        return images.get(name);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The whole body, or null when it is longer than max. */
    private static byte[] read(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > max) {
                return null;
            }
        }
        return out.toByteArray();
    }
}
