// Stand-in for the app's server, not the real one: the car page and what hangs off it
// (carDetails, collectJudge, goCollect, cutDirect, cutInput, lookCar, lookCarLike).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class CarApi {

    static final int LIKE_COUNT = 6;
    static final int SHOP_CARS = 4;
    /** Down payment share and yearly rate of the instalment figures on the car page. */
    static final double DOWN_SHARE = 0.10;
    static final double YEAR_RATE = 0.006;
    static final int MONTHS = 36;

    private final Data data;
    private final Accounts accounts;

    CarApi(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    void register(Routes r) {
        r.open("carDetails", this::carDetails);
        r.user("collectJudge", this::collectJudge);
        r.user("goCollect", this::goCollect);
        r.user("cutDirect", this::cutDirect);
        r.user("cutInput", this::cutInput);
        r.user("lookCar", this::lookCar);
        r.user("lookCarLike", this::lookCarLike);
    }

    /** The car named by the request's "id", or null. */
    private Data.Car car(Call call) {
        String id = call.param("id");
        return id == null ? null : data.carById.get(id);
    }

    private static Reply noCar(Call call) {
        return Reply.refuse(call.param("id") == null ? "请选择车辆" : "车辆不存在");
    }

    private Reply carDetails(Call call) {
        Data.Car c = car(call);
        if (c == null) {
            return noCar(call);
        }
        if (call.user != null) {
            Account.touch(call.user.history, c.id);
        }
        long price = c.priceYuan();
        long down = Math.round(price * DOWN_SHARE / 100) * 100;
        long monthly = Math.round((price - down) * (1 + YEAR_RATE * MONTHS / 12) / MONTHS);

        JsonArray eva = new JsonArray();
        for (JsonObject group : Json.objects(data.misc("report"))) {
            JsonArray items = new JsonArray();
            int bad = 0;
            for (int i = 0; i < group.getAsJsonArray("items").size(); i++) {
                String title = group.getAsJsonArray("items").get(i).getAsString();
                boolean fault = c.faults.contains(title);
                bad += fault ? 1 : 0;
                items.add(Json.obj("title", title, "status", fault ? "0" : "1"));
            }
            eva.add(Json.obj("title", Json.str(group, "title"), "item", items,
                    "falseNum", bad, "trueNum", items.size() - bad));
        }

        List<Data.Car> like = new ArrayList<>(data.cars);
        like.remove(c);
        like.sort(similarTo(c));
        JsonObject images = data.misc.getAsJsonObject("reportImages");

        return Reply.ok(Json.obj(
                "id", c.id, "name", c.name(), "url", "/page/car-" + c.id,
                "price", c.price, "newPrice", c.model.newPrice, "shopName", c.shop.name, "shopId", c.shop.id,
                "city", c.city(), "carImg", c.img(), "tags", Json.text(c.tags), "photos", Json.strings(c.photos),
                "year", c.registerDate.substring(0, 4), "mileage", c.mileage,
                "downPay", down, "monthPay", monthly,
                "color", data.colorTitle(c.color), "distance", String.format(Locale.ROOT, "%.1f万公里", c.km() / 10000.0),
                "emission", c.model.emission, "volume", c.model.volume, "gearbox", c.model.gearbox,
                "bodyType", c.model.series.bodyType,
                "register_date", c.registerDate, "tci_date", c.tciDate, "eti_date", etiDate(c),
                "modelData", c.model.series.config,
                "certificate", Json.str(images, "certificate"),
                "appearance", c.photos.get(0), "interior", c.photos.get(1 % c.photos.size()),
                "skeleton", Json.str(images, "skeleton"),
                "eva", eva,
                "collect", call.user != null && call.user.favourites.contains(c.id) ? "1" : "0",
                "like", Json.obj("list", Json.map(like.subList(0, Math.min(LIKE_COUNT, like.size())), Data::carItem))));
    }

    /** Annual inspection due: six years after the first registration, then every two years. */
    static String etiDate(Data.Car c) {
        LocalDate due = c.registered().plusYears(6);
        while (due.isBefore(LocalDate.now())) {
            due = due.plusYears(2);
        }
        return due.toString();
    }

    private Reply collectJudge(Call call) {
        Data.Car c = car(call);
        if (c == null) {
            return noCar(call);
        }
        return Reply.ok(call.user.favourites.contains(c.id) ? "1" : "0");
    }

    /** Toggles the favourite; data is the new state, "1" (kept) or "0" (removed). */
    private Reply goCollect(Call call) {
        Data.Car c = car(call);
        if (c == null) {
            return noCar(call);
        }
        if (call.user.favourites.remove(c.id)) {
            return Reply.ok("0", "已取消收藏");
        }
        call.user.favourites.add(0, c.id);
        return Reply.ok("1", "收藏成功");
    }

    /** Cut (percent of the asking price) the seller may accept: more for older cars and quick sales, at most 10. */
    static double maxCut(Data.Car c) {
        return Math.min(10.0, 3.0 + c.ageYears() + (c.tags.contains("急售") ? 3.0 : 0.0));
    }

    private static long roundHundred(double yuan) {
        return Math.round(yuan / 100) * 100;
    }

    private static JsonObject cutPoint(long price, double cut) {
        return Json.obj("price", roundHundred(price * (1 - cut / 100)), "percentage", String.format(Locale.ROOT, "%.1f", cut));
    }

    private Reply cutDirect(Call call) {
        Data.Car c = car(call);
        if (c == null) {
            return noCar(call);
        }
        double cut = maxCut(c);
        return Reply.ok(Json.obj("min", cutPoint(c.priceYuan(), cut), "max", cutPoint(c.priceYuan(), 1.0),
                "suggestMin", cutPoint(c.priceYuan(), cut / 2)));
    }

    private Reply cutInput(Call call) {
        Data.Car c = car(call);
        if (c == null) {
            return noCar(call);
        }
        String text = call.param("price");
        if (text == null) {
            return Reply.refuse("请输入您的出价");
        }
        Double offer = Call.decimal(text);
        if (offer == null || offer <= 0) {
            return Reply.refuse("出价格式不正确");
        }
        long price = Math.round(offer);
        if (price > c.priceYuan()) {
            return Reply.refuse("出价不能高于车辆售价");
        }
        if (price < c.priceYuan() / 2) {
            return Reply.refuse("出价过低，请重新出价");
        }
        call.user.offers.remove(c.id);
        call.user.offers.put(c.id, new Account.Offer(c.id, price, LocalDateTime.now().format(Accounts.ISO_SECOND)));
        boolean likely = price >= roundHundred(c.priceYuan() * (1 - maxCut(c) / 100));
        accounts.notify(call.user, "砍价已提交", c.name() + " 出价" + price + "元，卖家会尽快答复。", "");
        return Reply.ok(String.valueOf(price), likely ? "出价已提交，您的出价在合理范围内，卖家会尽快联系您"
                : "出价已提交，您的出价低于建议区间，成交可能性较低");
    }

    private Reply lookCar(Call call) {
        Data.Car c = car(call);
        if (c == null) {
            return noCar(call);
        }
        String date = call.param("date");
        String refusal = ShopApi.checkDate(data, date);
        if (refusal != null) {
            return Reply.refuse(refusal);
        }
        for (JsonObject b : call.user.bookings) {
            if (Json.str(b, "target").equals("car") && Json.str(b, "id").equals(c.id) && Json.str(b, "time").equals(date)) {
                return Reply.refuse("您已预约该时段看车");
            }
        }
        String number = accounts.number("K");
        call.user.bookings.add(Json.obj("time", date, "address", c.shop.address, "img", c.img(), "userName", "",
                "type", "看车", "name", c.name(), "orderNumber", number, "id", c.id, "target", "car"));
        accounts.notify(call.user, "预约看车成功", c.name() + "，" + date + "，" + c.shop.name + "。", "");
        return Reply.ok(number, "预约成功，门店顾问会与您联系确认");
    }

    /** Cars like the one the user last booked to see (or last viewed), most alike first. */
    private Reply lookCarLike(Call call) {
        Data.Car base = null;
        for (JsonObject b : call.user.bookings) {
            if (Json.str(b, "target").equals("car")) {
                base = data.carById.get(Json.str(b, "id"));
            }
        }
        if (base == null && !call.user.history.isEmpty()) {
            base = data.carById.get(call.user.history.get(0));
        }
        List<Data.Car> cars = new ArrayList<>(data.cars);
        if (base != null) {
            cars.remove(base);
            cars.sort(similarTo(base));
        } else {
            cars.sort(Data.SMART);
        }
        return Reply.ok(Json.paged(cars, call.pageNum(), call.pageSize(), Data::carItem));
    }

    /** Most alike first: same series, brand, body type, city and a near price score points. */
    static Comparator<Data.Car> similarTo(Data.Car base) {
        return Comparator.comparing((Data.Car c) -> -likeness(base, c)).thenComparing(Data.NEWEST);
    }

    private static int likeness(Data.Car a, Data.Car b) {
        int score = 0;
        score += a.model.series == b.model.series ? 3 : 0;
        score += a.model.series.brand == b.model.series.brand ? 2 : 0;
        score += a.model.series.bodyType.equals(b.model.series.bodyType) ? 2 : 0;
        score += a.city().equals(b.city()) ? 1 : 0;
        score += Math.abs(a.priceYuan() - b.priceYuan()) <= a.priceYuan() * 0.3 ? 2 : 0;
        return score;
    }
}
