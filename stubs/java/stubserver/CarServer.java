// Stand-in for the app's server, not the real one: a small HTTP server on localhost that answers every
// CarAppApi member from the data files in stubserver/ and keeps users, sessions and their state in memory.
//
// Start: CarServer.start(port) (0 = any free port; returns the port; a second call returns the running one) or
// main [port] (else -Dstubserver.port, else 18080). Binds to localhost. Images: GET /img/<name>.png, /upload/<name>;
// link targets: GET /page/<key>. Paths in the data (/img/.., /upload/.., /page/..) go out as http://<Host>/...
//
// Every member of CarAppApi is POST /<member>. Body: flat JSON object of strings, or multipart (text parts + part
// "file"); a value "null" or "" counts as absent; appid, sign and timestamp are not checked. Reply: HTTP 200
// {code, msg, data}; code "0" ok, "1" refused (msg says why, data null), "408" = S endpoint without a live session
// (header TC5U_API missing: msg 请先登录, unknown/ended: 登录已失效，请重新登录). Bad JSON: "1" 请求格式错误; body over
// 10MB: "1" 上传文件不能超过10MB; unknown member: HTTP 404 code "404"; GET on a member: HTTP 405.
// Units: prices in yuan, mileage in km, except where noted. All values are strings.
// CAR = {id, carImg, name, price, mileage, year (yyyy), tags (JSON-array text, "[]" = none)}
// PAGE(x) = {pages, hasNextPage ("true"/"false"), list:[x]}; paging keys pageNum (from 1), pageSize (default 10, max 50).
// car errors (key id): 请选择车辆 / 车辆不存在; shop errors (key id or outletId): 请选择门店 / 门店不存在;
// booking date errors: 请选择看车时间 / 看车时间格式不正确 / 预约时间已过，请重新选择 / 只能预约7天内的时间.
//
// member           S reads                              data                                                  refusals
// getCode            mobile                             "" + header TC5U_API (code printed to stdout)         请填写手机号 请填写正确的手机号
// login              mobile code (+hdr TC5U_API)        {userId, mobile, chatCode} + headers TC5U_API,U-INFO  as getCode; 请填写验证码 请先获取验证码 验证码错误 验证码已过期，请重新获取
// loginWeChat        code                               {userId, mobile, chatCode} + headers TC5U_API,U-INFO  微信授权失败，请重试
// loginOut           (hdr TC5U_API)                     "" (ends that session; always "0")
// phone              phone code, hdr U-INFO (or a       new phone + headers TC5U_API,U-INFO                   408 请先登录; as login; 新手机号与当前手机号相同 该手机号已被其他账号使用
//                    session), hdr TC5U_API = getCode token of the new phone
// info             S -                                  {id, sex, name, mobile, email, province, city, code (invite), wxHeadImg}
// uploadInfoFile   S multipart: file (+appid sign ts)   avatar URL (also info.wxHeadImg)                      请选择图片 图片格式不正确
// name             S name                               the name                                              请输入用户名 用户名不能超过16个字
// home               city (全国/absent = all)           {city, banners[{img,url}], navigation_icon[{img,name,url}], outlet[{id,shopImg,shopName,shopNum,lat,lon,cars[{id,carImg}]x3}],
//                                                       advertising{img,url}, like[CAR]x6, recommend[{id,name,img}], fixedSift{price[{title,min,max}], bodyList[{title}], brand[{id,title,img}]}}
// city               -                                  ["全国", hot cities, others by pinyin]
// recommendSift      id city pageNum pageSize           [CAR] (the recommend entry's filter)                  请选择推荐类别 推荐类别不存在
// search             keyword city                       {brands[{id,name}], series[{id,name}], outlets[{id,shopName,shopImg}], vehicles[{id,name,carImg}]}  请输入搜索内容
// buySift            order priceMin priceMax (万元) brand series type ageMin ageMax (years) hotTag distanceMin distanceMax (万公里)
//                    volumeMin volumeMax (L) emission color (id or title) gearbox seatNum ("7座") city pageNum pageSize   PAGE(CAR)
// sift               -                                  {emission, gearbox, seatNum, hot (JSON-array texts), distance{min,max}, vehicleAge{min,max}, volume{min,max}, bodyList[{title,img}], color[{id,title,rgb}]}
// buySmart           -                                  [order names]; buySift's order takes one (else 智能排序)
// buyPrice           -                                  [{title, min, max}] (万元, "" = open)
// buyAdvertising     -                                  {id, img, url}
// buyBrand           -                                  {hot[{id,title,img}], all[{id,title,img}]}
// brand              -                                  [{id, title, img}]
// series             brandId                            [{id, name}]                                          请选择品牌 品牌不存在
// model              seriesId                           [{id, name}]                                          请选择车系 车系不存在
// brandTime          modelId                            "yyyy-MM" (earliest registration)                     请先选择品牌车型 车型不存在
// carDetails         id (a session records a view)      {id, name, url, price, newPrice, shopName, shopId, city, carImg, tags, photos[], year, mileage, downPay, monthPay,
//                                                       color, distance ("2.1万公里"), emission, volume, gearbox, bodyType, register_date, tci_date,
//                                                       eti_date (annual inspection due), modelData{lwh, wheelbase, frontGauge, rearTrack, min, kg, structure,
//                                                       doorNum, seatNum, tank, trunk}, certificate, appearance, interior, skeleton,
//                                                       eva[{title, item[{title, status "1"/"0"}], falseNum, trueNum}], collect ("1"/"0"), like{list[CAR]x6}}   car errors
// collectJudge     S id                                 "1" favourite / "0" not                               car errors
// goCollect        S id                                 new state "1"/"0" (msg 收藏成功 / 已取消收藏)        car errors
// collect          S -                                  [CAR] newest first
// clearCollect     S -                                  count removed
// history          S -                                  [CAR] last viewed first
// clearHistory     S -                                  count removed
// cutDirect        S id                                 {min, max, suggestMin: {price, percentage (cut % of asking price)}}   car errors
// cutInput         S id price (yuan)                    the offer; msg says if it is in range                 car errors; 请输入您的出价 出价格式不正确 出价不能高于车辆售价 出价过低，请重新出价
// cutRecord        S -                                  [{id, carImg, name, mileage, price, customer_price, year, time}] one per car, latest first
// lookCar          S id date (a timeType value)         order number                                          car errors; date errors; 您已预约该时段看车
// lookCarLike      S pageNum pageSize                   PAGE(CAR), most like the last booked (else viewed) car
// shop               city address pageNum pageSize      [{id, shopName, shopImg, shopNum, lon, lat, brandName}]
// shopDetails        id                                 {id, name, city, number, address, phone, Lat, Lon, lat, lon, brandName, img[], cars[CAR]x4, users[{id,img,name,star "0".."5"}]}   shop errors
// moreCar            outletId pageNum pageSize          [CAR] newest first                                    shop errors
// moreMan            outletId                           [{id, img, name, star}]                               shop errors
// timeType           -                                  [{value "yyyy-MM-dd HH:mm-HH:mm", name}] next 7 days
// serverType         -                                  [service names]
// shopSubscribe    S date outletId type sale_id         order number                                          shop errors; 请选择服务类型 服务类型不存在; date errors; 该顾问不在此门店 您已预约过该时段
// subscribe        S -                                  [{time, address, img, userName, type, name, orderNumber, id (shop or car id), target "shop"/"car"}] newest first
// license            -                                  [plate prefixes]
// licenseTwo         licensePlate                       [letters]                                             请选择车辆牌照一级名称 车牌归属地不存在
// evaluationSystem   city brandId seriesId modelId date (yyyy-M[M]) mileage (万公里) licencePlate
//                                                       {name, license, time (yyyy-MM), mileage (万公里), status[{price, type}]x4}   V; 该车型暂无估价数据
// evaluationOffline S as evaluationSystem + mobile       same, or null when the model has no price data; adds a sell order        V; 请选择卖车城市 请选择车辆牌照 请输入您的手机号 请输入正确的手机号
// uploadEvaluationOffline S multipart: same keys + file  same; the photo becomes the sell order's img            as evaluationOffline; 图片格式不正确
//     V = 请选择品牌车型 车型不存在 品牌车型不匹配 请选择上牌时间 上牌时间格式不正确 上牌时间早于该车型上市时间 上牌时间不能晚于当前时间 请输入行驶里程 里程范围是0.10到99.99
// sellOrder        S pageNum pageSize                   [{img, name, year (yyyy-MM), mileage, time, orderNumber, price ("" = no price data), city, license, mobile}]
// buyOrder         S pageNum pageSize                   [{id, carImg, name, price, mileage, year, time (ISO), orderNumber}]
// coupon           S -                                  [{id, type ("0" can claim, "1" claimed, "2" expired), title, start_date, end_date, price}]
// getCoupon        S id                                 the coupon id                                         请选择优惠券 优惠券不存在 您已领取过该优惠券 优惠券已过期 活动尚未开始
// couponDetails    S id                                 {id, contract_no (claim number, "" if not claimed), title, start_date, end_date, price, type}   请选择优惠券 优惠券不存在
// invite           S -                                  {code, url}
// feedback         S content                            count of the user's feedback                          请输入反馈内容 反馈内容不能超过500字
// message          S pageNum pageSize                   [{id, title, message, createDate, url}] newest first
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
