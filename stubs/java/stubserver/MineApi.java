// Stand-in for the app's server, not the real one: the "mine" tab's lists and actions (all need a session)
// (history, clearHistory, collect, clearCollect, cutRecord, subscribe, sellOrder, buyOrder, coupon, getCoupon,
// couponDetails, invite, feedback, message).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MineApi {

    static final int MAX_FEEDBACK = 500;

    private final Data data;
    private final Accounts accounts;

    MineApi(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    void register(Routes r) {
        r.user("history", call -> Reply.ok(carItems(call.user.history)));
        r.user("clearHistory", call -> clear(call.user.history, "浏览记录已清空"));
        r.user("collect", call -> Reply.ok(carItems(call.user.favourites)));
        r.user("clearCollect", call -> clear(call.user.favourites, "收藏已清空"));
        r.user("cutRecord", this::cutRecord);
        r.user("subscribe", call -> Reply.ok(Json.map(newestFirst(call.user.bookings), b -> b)));
        r.user("sellOrder", call -> Reply.ok(Json.map(
                Json.page(newestFirst(call.user.sellOrders), call.pageNum(), call.pageSize()), o -> o)));
        r.user("buyOrder", this::buyOrder);
        r.user("coupon", this::coupon);
        r.user("getCoupon", this::getCoupon);
        r.user("couponDetails", this::couponDetails);
        r.user("invite", this::invite);
        r.user("feedback", this::feedback);
        r.user("message", this::message);
    }

    private JsonArray carItems(List<String> carIds) {
        return Json.map(carIds, id -> Data.carItem(data.carById.get(id)));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** Empties a list; data is how many entries went. */
    private static Reply clear(List<String> list, String msg) {
        int n = list.size();
        list.clear();
        return Reply.ok(String.valueOf(n), msg);
    }

    private Reply cutRecord(Call call) {
        List<Account.Offer> offers = newestFirst(new ArrayList<>(call.user.offers.values()));
        return Reply.ok(Json.map(offers, o -> {
            Data.Car c = data.carById.get(o.carId);
            return Json.obj("id", c.id, "carImg", c.img(), "name", c.name(), "mileage", c.mileage, "price", c.price,
                    "customer_price", o.price, "year", c.registerDate.substring(0, 4), "time", o.time);
        }));
    }

    private Reply buyOrder(Call call) {
        List<Data.BuyOrder> orders = new ArrayList<>(call.user.buyOrders);
        orders.sort(Comparator.comparing((Data.BuyOrder o) -> o.time).reversed());
        return Reply.ok(Json.map(Json.page(orders, call.pageNum(), call.pageSize()), o -> {
            Data.Car c = data.carById.get(o.carId);
            return Json.obj("id", c.id, "carImg", c.img(), "name", c.name(), "price", c.price, "mileage", c.mileage,
                    "year", c.registerDate.substring(0, 4), "time", o.time, "orderNumber", o.orderNumber);
        }));
    }

    /** A coupon for this user: type "0" can be claimed, "1" claimed, "2" expired. */
    private JsonObject couponItem(JsonObject c, Account a) {
        String type = a.coupons.containsKey(Json.str(c, "id")) ? "1" : expired(c) ? "2" : "0";
        return Json.obj("id", Json.str(c, "id"), "type", type, "title", Json.str(c, "title"),
                "start_date", Json.str(c, "start_date"), "end_date", Json.str(c, "end_date"), "price", Json.str(c, "price"));
    }

    private static boolean expired(JsonObject c) {
        return LocalDate.parse(Json.str(c, "end_date")).isBefore(LocalDate.now());
    }

    private JsonObject findCoupon(String id) {
        for (JsonObject c : Json.objects(data.misc("coupons"))) {
            if (Json.str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Reply coupon(Call call) {
        return Reply.ok(Json.map(Json.objects(data.misc("coupons")), c -> couponItem(c, call.user)));
    }

    private Reply getCoupon(Call call) {
        String id = call.param("id");
        JsonObject c = id == null ? null : findCoupon(id);
        if (c == null) {
            return Reply.refuse(id == null ? "请选择优惠券" : "优惠券不存在");
        }
        if (call.user.coupons.containsKey(id)) {
            return Reply.refuse("您已领取过该优惠券");
        }
        if (expired(c)) {
            return Reply.refuse("优惠券已过期");
        }
        if (LocalDate.parse(Json.str(c, "start_date")).isAfter(LocalDate.now())) {
            return Reply.refuse("活动尚未开始");
        }
        call.user.coupons.put(id, accounts.number("YH"));
        accounts.notify(call.user, "优惠券领取成功", Json.str(c, "title") + " " + Json.str(c, "price") + "元，有效期至"
                + Json.str(c, "end_date") + "。", "");
        return Reply.ok(id, "领取成功");
    }

    /** CouponDetailsListContent; contract_no is the claim number ("" when not claimed). */
    private Reply couponDetails(Call call) {
        String id = call.param("id");
        JsonObject c = id == null ? null : findCoupon(id);
        if (c == null) {
            return Reply.refuse(id == null ? "请选择优惠券" : "优惠券不存在");
        }
        JsonObject item = couponItem(c, call.user);
        item.addProperty("contract_no", call.user.coupons.getOrDefault(id, ""));
        return Reply.ok(item);
    }

    private Reply invite(Call call) {
        String code = call.user.inviteCode();
        return Reply.ok(Json.obj("code", code, "url", "/page/invite-" + code));
    }

    private Reply feedback(Call call) {
        String content = call.param("content");
        if (content == null) {
            return Reply.refuse("请输入反馈内容");
        }
        if (content.length() > MAX_FEEDBACK) {
            return Reply.refuse("反馈内容不能超过" + MAX_FEEDBACK + "字");
        }
        call.user.feedback.add(content);
        System.out.println("[stub-server] feedback from " + call.user.id + ": " + content);
        return Reply.ok(String.valueOf(call.user.feedback.size()), "感谢您的反馈");
    }

    /** The user's own notices and the general ones, newest first, one page. */
    private Reply message(Call call) {
        List<JsonObject> all = new ArrayList<>(Json.objects(data.misc("messages")));
        all.addAll(call.user.messages);
        Collections.reverse(all); // so that of two notices in the same minute the later comes first
        all.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "createDate")).reversed());
        return Reply.ok(Json.map(Json.page(all, call.pageNum(), call.pageSize()), m -> m));
    }
}
