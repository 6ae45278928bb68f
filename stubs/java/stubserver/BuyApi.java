// Stand-in for the app's server, not the real one: the buy tab and the brand pickers
// (buySift, sift, buySmart, buyPrice, buyAdvertising, buyBrand, brand, series, model, brandTime).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

final class BuyApi {

    private final Data data;

    BuyApi(Data data) {
        this.data = data;
    }

    void register(Routes r) {
        r.open("buySift", this::buySift);
        r.open("sift", this::sift);
        r.open("buySmart", call -> Reply.ok(data.misc("orders")));
        r.open("buyPrice", call -> Reply.ok(data.misc("priceRanges")));
        r.open("buyAdvertising", this::buyAdvertising);
        r.open("buyBrand", this::buyBrand);
        r.open("brand", call -> Reply.ok(Json.map(data.brands, BuyApi::brandItem)));
        r.open("series", this::series);
        r.open("model", this::model);
        r.open("brandTime", this::brandTime);
    }

    private Reply buySift(Call call) {
        List<Data.Car> cars = CarQuery.of(call::param).run(data);
        return Reply.ok(Json.paged(cars, call.pageNum(), call.pageSize(), Data::carItem));
    }

    /** The filter screen's choices, taken from the cars on sale. */
    private Reply sift(Call call) {
        Set<String> emissions = new HashSet<>();
        TreeSet<String> gearboxes = new TreeSet<>();
        TreeSet<Integer> seats = new TreeSet<>();
        Map<String, Integer> tagCounts = new LinkedHashMap<>();
        double maxAge = 0;
        double maxKm = 0;
        double minVolume = Double.MAX_VALUE;
        double maxVolume = 0;
        for (Data.Car c : data.cars) {
            emissions.add(c.model.emission);
            gearboxes.add(c.model.gearbox);
            seats.add(c.seats());
            for (String t : c.tags) {
                tagCounts.merge(t, 1, Integer::sum);
            }
            maxAge = Math.max(maxAge, c.ageYears());
            maxKm = Math.max(maxKm, c.km() / 10000.0);
            double v = Double.parseDouble(c.model.volume);
            minVolume = Math.min(minVolume, v);
            maxVolume = Math.max(maxVolume, v);
        }
        List<String> emissionList = new ArrayList<>();
        for (JsonElement e : data.misc("emissions")) {
            if (emissions.contains(e.getAsString())) {
                emissionList.add(e.getAsString());
            }
        }
        List<String> hot = new ArrayList<>(tagCounts.keySet());
        hot.sort(Comparator.comparing(t -> -tagCounts.get(t)));
        return Reply.ok(Json.obj(
                "emission", Json.text(emissionList),
                "gearbox", Json.text(new ArrayList<>(gearboxes)),
                "seatNum", Json.text(seats.stream().map(n -> n + "座").collect(Collectors.toList())),
                "hot", Json.text(hot),
                "distance", Json.obj("min", 0, "max", (int) Math.ceil(maxKm)),
                "vehicleAge", Json.obj("min", 0, "max", (int) Math.ceil(maxAge)),
                "volume", Json.obj("min", minVolume, "max", maxVolume),
                "bodyList", data.misc("bodyTypes"),
                "color", data.misc("colors")));
    }

    private Reply buyAdvertising(Call call) {
        JsonObject ad = data.home.getAsJsonObject("buyAdvertising");
        return Reply.ok(Json.obj("id", Json.str(ad, "id"), "img", Json.str(ad, "img"), "url", Json.str(ad, "url")));
    }

    private Reply buyBrand(Call call) {
        return Reply.ok(Json.obj(
                "hot", Json.map(data.brands.stream().filter(b -> b.hot).collect(Collectors.toList()), BuyApi::brandItem),
                "all", Json.map(data.brands, BuyApi::brandItem)));
    }

    private static JsonObject brandItem(Data.Brand b) {
        return Json.obj("id", b.id, "title", b.name, "img", b.logo);
    }

    private Reply series(Call call) {
        String brandId = call.param("brandId");
        if (brandId == null) {
            return Reply.refuse("请选择品牌");
        }
        Data.Brand b = data.brandById.get(brandId);
        if (b == null) {
            return Reply.refuse("品牌不存在");
        }
        return Reply.ok(Json.map(b.series, s -> Json.obj("id", s.id, "name", s.name)));
    }

    private Reply model(Call call) {
        String seriesId = call.param("seriesId");
        if (seriesId == null) {
            return Reply.refuse("请选择车系");
        }
        Data.Series s = data.seriesById.get(seriesId);
        if (s == null) {
            return Reply.refuse("车系不存在");
        }
        return Reply.ok(Json.map(s.models, m -> Json.obj("id", m.id, "name", m.name)));
    }

    /** The model's earliest registration month, "yyyy-MM" (the date picker's lower end). */
    private Reply brandTime(Call call) {
        String modelId = call.param("modelId");
        if (modelId == null) {
            return Reply.refuse("请先选择品牌车型");
        }
        Data.Model m = data.modelById.get(modelId);
        if (m == null) {
            return Reply.refuse("车型不存在");
        }
        return Reply.ok(m.firstDate);
    }
}
