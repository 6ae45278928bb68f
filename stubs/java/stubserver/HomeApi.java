// Stand-in for the app's server, not the real one: the home tab (home, city, recommendSift, search).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

final class HomeApi {

    static final int SEARCH_LIMIT = 20;

    private final Data data;

    HomeApi(Data data) {
        this.data = data;
    }

    void register(Routes r) {
        r.open("home", this::home);
        r.open("city", this::city);
        r.open("recommendSift", this::recommendSift);
        r.open("search", this::search);
    }

    private Reply home(Call call) {
        String city = Data.city(call.param("city"));
        JsonObject home = data.home;

        JsonArray banners = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("banners")) {
            JsonArray cities = e.getAsJsonObject().getAsJsonArray("cities");
            if (cities.size() == 0 || (city != null && cities.contains(Json.value(city)))) {
                banners.add(Json.obj("img", Json.str(e.getAsJsonObject(), "img"), "url", Json.str(e.getAsJsonObject(), "url")));
            }
        }

        List<Data.Shop> shops = data.shopsIn(city);
        if (shops.isEmpty()) {
            shops = data.shops;
        }
        JsonArray outlets = new JsonArray();
        for (Data.Shop s : shops.subList(0, Math.min(shops.size(), home.get("outletCount").getAsInt()))) {
            List<Data.Car> cars = data.carsOf(s);
            outlets.add(Json.obj("id", s.id, "shopImg", s.img.get(0), "shopName", s.name, "shopNum", cars.size(),
                    "lat", s.lat, "lon", s.lon,
                    "cars", Json.map(cars.subList(0, Math.min(3, cars.size())), c -> Json.obj("id", c.id, "carImg", c.img()))));
        }

        // Cars of the city first, then others so the section is never short.
        int likeCount = home.get("likeCount").getAsInt();
        List<Data.Car> like = data.carsIn(city);
        like.sort(Data.SMART);
        if (like.size() < likeCount) {
            List<Data.Car> others = new ArrayList<>(data.cars);
            others.removeAll(like);
            others.sort(Data.SMART);
            like.addAll(others);
        }

        JsonObject fixedSift = Json.obj(
                "price", data.misc("priceRanges"),
                "bodyList", Json.map(Json.objects(data.misc("bodyTypes")), b -> Json.obj("title", Json.str(b, "title"))),
                "brand", Json.map(data.brands.stream().filter(b -> b.hot).collect(Collectors.toList()),
                        b -> Json.obj("id", b.id, "title", b.name, "img", b.logo)));

        JsonObject ad = home.getAsJsonObject("advertising");
        return Reply.ok(Json.obj(
                "city", city == null ? Data.ALL_CITIES : city,
                "banners", banners,
                "navigation_icon", home.getAsJsonArray("navigation_icon"),
                "outlet", outlets,
                "advertising", Json.obj("img", Json.str(ad, "img"), "url", Json.str(ad, "url")),
                "like", Json.map(like.subList(0, Math.min(likeCount, like.size())), Data::carItem),
                "recommend", Json.map(Json.objects(home.getAsJsonArray("recommend")),
                        r -> Json.obj("id", Json.str(r, "id"), "name", Json.str(r, "name"), "img", Json.str(r, "img"))),
                "fixedSift", fixedSift));
    }

    /** "全国", the hot cities, then the rest by pinyin: JSON array of names. */
    private Reply city(Call call) {
        List<String> names = new ArrayList<>();
        names.add(data.cities.all);
        names.addAll(data.cities.hot);
        for (Data.City c : data.cities.cities) {
            if (!names.contains(c.name)) {
                names.add(c.name);
            }
        }
        return Reply.ok(Json.strings(names));
    }

    /** The cars of one home recommendation (its filter from home.json), one page, as a JSON array. */
    private Reply recommendSift(Call call) {
        String id = call.param("id");
        if (id == null) {
            return Reply.refuse("请选择推荐类别");
        }
        JsonObject recommend = null;
        for (JsonObject r : Json.objects(data.home.getAsJsonArray("recommend"))) {
            if (Json.str(r, "id").equals(id)) {
                recommend = r;
            }
        }
        if (recommend == null) {
            return Reply.refuse("推荐类别不存在");
        }
        JsonObject filter = recommend.getAsJsonObject("filter");
        CarQuery q = CarQuery.of(key -> key.equals("city") ? call.param("city") : Call.clean(Json.str(filter, key)));
        return Reply.ok(Json.map(Json.page(q.run(data), call.pageNum(), call.pageSize()), Data::carItem));
    }

    private Reply search(Call call) {
        String keyword = call.param("keyword");
        if (keyword == null) {
            return Reply.refuse("请输入搜索内容");
        }
        String k = squeeze(keyword);
        String city = Data.city(call.param("city"));

        JsonArray brands = new JsonArray();
        JsonArray series = new JsonArray();
        for (Data.Brand b : data.brands) {
            if (squeeze(b.name).contains(k) || b.pinyin.startsWith(k)) {
                brands.add(Json.obj("id", b.id, "name", b.name));
            }
            for (Data.Series s : b.series) {
                if (squeeze(b.name + s.name).contains(k) || squeeze(s.name).contains(k) || squeeze(s.bodyType).equals(k)) {
                    series.add(Json.obj("id", s.id, "name", b.name + " " + s.name));
                }
            }
        }
        JsonArray outlets = new JsonArray();
        for (Data.Shop s : data.shopsIn(city)) {
            if (squeeze(s.name).contains(k) || squeeze(s.address).contains(k)) {
                outlets.add(Json.obj("id", s.id, "shopName", s.name, "shopImg", s.img.get(0)));
            }
        }
        List<Data.Car> cars = data.carsIn(city).stream()
                .filter(c -> squeeze(c.name()).contains(k) || squeeze(c.model.series.bodyType).equals(k) || c.tags.contains(keyword))
                .sorted(Data.SMART).limit(SEARCH_LIMIT).collect(Collectors.toList());
        return Reply.ok(Json.obj("brands", brands, "series", series, "outlets", outlets,
                "vehicles", Json.map(cars, c -> Json.obj("id", c.id, "name", c.name(), "carImg", c.img()))));
    }

    /** Lower case without spaces, so "青山 晨曦" finds "青山晨曦". */
    private static String squeeze(String s) {
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
