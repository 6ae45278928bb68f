// Stand-in for the app's server, not the real one: shops and bookings
// (shop, shopDetails, moreCar, moreMan, timeType, serverType, shopSubscribe).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class ShopApi {

    static final int DETAIL_CARS = 4;
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final Data data;
    private final Accounts accounts;

    ShopApi(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    void register(Routes r) {
        r.open("shop", this::shop);
        r.open("shopDetails", this::shopDetails);
        r.open("moreCar", this::moreCar);
        r.open("moreMan", this::moreMan);
        r.open("timeType", this::timeType);
        r.open("serverType", call -> Reply.ok(data.misc("serviceTypes")));
        r.user("shopSubscribe", this::shopSubscribe);
    }

    /** Shops of the city (all for 全国) whose name or address holds "address", one page. */
    private Reply shop(Call call) {
        String city = Data.city(call.param("city"));
        String address = call.param("address");
        List<Data.Shop> shops = new ArrayList<>();
        for (Data.Shop s : data.shopsIn(city)) {
            if (address == null || s.address.contains(address) || s.name.contains(address)) {
                shops.add(s);
            }
        }
        return Reply.ok(Json.map(Json.page(shops, call.pageNum(), call.pageSize()),
                s -> Json.obj("id", s.id, "shopName", s.name, "shopImg", s.img.get(0), "shopNum", data.carsOf(s).size(),
                        "lon", s.lon, "lat", s.lat, "brandName", data.brandNames(s))));
    }

    private Data.Shop shopOf(String id) {
        return id == null ? null : data.shopById.get(id);
    }

    private Reply shopDetails(Call call) {
        Data.Shop s = shopOf(call.param("id"));
        if (s == null) {
            return Reply.refuse(call.param("id") == null ? "请选择门店" : "门店不存在");
        }
        List<Data.Car> cars = data.carsOf(s);
        return Reply.ok(Json.obj("id", s.id, "name", s.name, "city", s.city, "number", cars.size(),
                "address", s.address, "phone", s.phone, "Lat", s.lat, "Lon", s.lon, "lat", s.lat, "lon", s.lon,
                "brandName", data.brandNames(s), "img", Json.strings(s.img),
                "cars", Json.map(cars.subList(0, Math.min(DETAIL_CARS, cars.size())), Data::carItem),
                "users", Json.map(s.staff, ShopApi::staffItem)));
    }

    private static JsonObject staffItem(Data.Staff m) {
        return Json.obj("id", m.id, "img", m.img, "name", m.name, "star", m.star);
    }

    private Reply moreCar(Call call) {
        Data.Shop s = shopOf(call.param("outletId"));
        if (s == null) {
            return Reply.refuse(call.param("outletId") == null ? "请选择门店" : "门店不存在");
        }
        return Reply.ok(Json.map(Json.page(data.carsOf(s), call.pageNum(), call.pageSize()), Data::carItem));
    }

    private Reply moreMan(Call call) {
        Data.Shop s = shopOf(call.param("outletId"));
        if (s == null) {
            return Reply.refuse(call.param("outletId") == null ? "请选择门店" : "门店不存在");
        }
        return Reply.ok(Json.map(s.staff, ShopApi::staffItem));
    }

    /** Bookable slots from tomorrow on: value "yyyy-MM-dd HH:mm-HH:mm", name "12月17日 周四 上午 09:00-12:00". */
    private Reply timeType(Call call) {
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        int days = data.misc.get("bookDays").getAsInt();
        for (int d = 1; d <= days; d++) {
            LocalDate day = today.plusDays(d);
            for (JsonElement e : data.misc("timeSlots")) {
                JsonObject slot = e.getAsJsonObject();
                String time = Json.str(slot, "time");
                list.add(Json.obj("value", day + " " + time,
                        "name", day.getMonthValue() + "月" + day.getDayOfMonth() + "日 " + weekday(day.getDayOfWeek())
                                + " " + Json.str(slot, "name") + " " + time));
            }
        }
        return Reply.ok(list);
    }

    private static String weekday(DayOfWeek d) {
        return WEEKDAYS[d.getValue() - 1];
    }

    /** Null when a booking date (a timeType value, or any text starting yyyy-MM-dd) is bookable, else why not. */
    static String checkDate(Data data, String date) {
        if (date == null) {
            return "请选择看车时间";
        }
        LocalDate day;
        try {
            day = LocalDate.parse(date.length() >= 10 ? date.substring(0, 10) : date);
        } catch (DateTimeParseException e) {
            return "看车时间格式不正确";
        }
        LocalDate today = LocalDate.now();
        if (!day.isAfter(today)) {
            return "预约时间已过，请重新选择";
        }
        if (day.isAfter(today.plusDays(data.misc.get("bookDays").getAsInt()))) {
            return "只能预约" + data.misc.get("bookDays").getAsInt() + "天内的时间";
        }
        return null;
    }

    private Reply shopSubscribe(Call call) {
        Data.Shop s = shopOf(call.param("outletId"));
        if (s == null) {
            return Reply.refuse(call.param("outletId") == null ? "请选择门店" : "门店不存在");
        }
        String type = call.param("type");
        if (type == null) {
            return Reply.refuse("请选择服务类型");
        }
        if (!data.misc("serviceTypes").contains(Json.value(type))) {
            return Reply.refuse("服务类型不存在");
        }
        String date = call.param("date");
        String refusal = checkDate(data, date);
        if (refusal != null) {
            return Reply.refuse(refusal);
        }
        String saleId = call.param("sale_id");
        Data.Staff man = null;
        if (saleId != null) {
            for (Data.Staff m : s.staff) {
                if (m.id.equals(saleId)) {
                    man = m;
                }
            }
            if (man == null) {
                return Reply.refuse("该顾问不在此门店");
            }
        }
        for (JsonObject b : call.user.bookings) {
            if (Json.str(b, "target").equals("shop") && Json.str(b, "id").equals(s.id) && Json.str(b, "time").equals(date)
                    && Json.str(b, "type").equals(type)) {
                return Reply.refuse("您已预约过该时段");
            }
        }
        String number = accounts.number("Y");
        call.user.bookings.add(Json.obj("time", date, "address", s.address, "img", s.img.get(0),
                "userName", man == null ? "" : man.name, "type", type, "name", s.name, "orderNumber", number,
                "id", s.id, "target", "shop"));
        accounts.notify(call.user, "门店预约成功", s.name + "，" + type + "，" + date + "。", "");
        return Reply.ok(number, "预约成功，门店会尽快与您联系");
    }
}
