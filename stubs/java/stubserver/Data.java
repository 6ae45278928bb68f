// Stand-in for the app's server, not the real one: the data files under stubserver/ on the class path, linked and indexed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Data {

    static final String ALL_CITIES = "全国";

    static final class Brand {
        String id;
        String name;
        String initial;
        String pinyin;
        String logo;
        boolean hot;
        List<Series> series;
    }

    static final class Series {
        String id;
        String name;
        String bodyType;
        String img;
        JsonObject config;
        List<Model> models;
        transient Brand brand;
    }

    static final class Model {
        String id;
        String name;
        /** Yuan; empty when the model has no price data. */
        String newPrice;
        /** Earliest registration, yyyy-MM. */
        String firstDate;
        String volume;
        String gearbox;
        String emission;
        transient Series series;

        long newPriceYuan() {
            return newPrice == null || newPrice.isEmpty() ? 0 : Long.parseLong(newPrice);
        }

        YearMonth first() {
            return YearMonth.parse(firstDate);
        }

        String fullName() {
            return series.brand.name + " " + series.name + " " + name;
        }
    }

    static final class Staff {
        String id;
        String name;
        String star;
        String img;
    }

    static final class Shop {
        String id;
        String name;
        String city;
        String address;
        String phone;
        String lat;
        String lon;
        List<String> img;
        List<Staff> staff;
    }

    static final class Car {
        String id;
        String modelId;
        String shopId;
        /** Yuan. */
        String price;
        /** Kilometres. */
        String mileage;
        String registerDate;
        String color;
        List<String> tags;
        List<String> photos;
        String listedDate;
        String tciDate;
        List<String> faults;
        transient Model model;
        transient Shop shop;

        long priceYuan() {
            return Long.parseLong(price);
        }

        long km() {
            return Long.parseLong(mileage);
        }

        LocalDate registered() {
            return LocalDate.parse(registerDate);
        }

        String name() {
            return model.fullName();
        }

        String city() {
            return shop.city;
        }

        String img() {
            return photos.get(0);
        }

        double ageYears() {
            return ChronoUnit.MONTHS.between(registered(), LocalDate.now()) / 12.0;
        }

        int seats() {
            return Call.number(Json.str(model.series.config, "seatNum"), 5);
        }
    }

    static final class City {
        String name;
        String pinyin;
        String initial;
    }

    static final class Cities {
        String all;
        String defaultCity;
        List<String> hot;
        List<City> cities;
    }

    static final class BuyOrder {
        String carId;
        String time;
        String orderNumber;
    }

    static final class UserSeed {
        String id;
        String mobile;
        String name;
        String sex;
        String email;
        String province;
        String city;
        String wechat;
        List<String> coupons;
        List<BuyOrder> buyOrders;
    }

    final List<Brand> brands;
    final List<Car> cars;
    final List<Shop> shops;
    final Cities cities;
    final JsonObject home;
    final JsonObject misc;
    final List<UserSeed> users;

    final Map<String, Brand> brandById = new HashMap<>();
    final Map<String, Series> seriesById = new HashMap<>();
    final Map<String, Model> modelById = new HashMap<>();
    final Map<String, Car> carById = new HashMap<>();
    final Map<String, Shop> shopById = new HashMap<>();

    private Data() {
        brands = Json.GSON.fromJson(read("brands.json").get("brands"), new TypeToken<List<Brand>>() { }.getType());
        cars = Json.GSON.fromJson(read("cars.json").get("cars"), new TypeToken<List<Car>>() { }.getType());
        shops = Json.GSON.fromJson(read("shops.json").get("shops"), new TypeToken<List<Shop>>() { }.getType());
        users = Json.GSON.fromJson(read("users.json").get("users"), new TypeToken<List<UserSeed>>() { }.getType());
        cities = Json.GSON.fromJson(read("cities.json"), Cities.class);
        home = read("home.json");
        misc = read("misc.json");
        link();
    }

    static Data load() {
        return new Data();
    }

    private void link() {
        brands.sort(Comparator.comparing((Brand b) -> b.pinyin));
        for (Brand b : brands) {
            brandById.put(b.id, b);
            for (Series s : b.series) {
                s.brand = b;
                seriesById.put(s.id, s);
                for (Model m : s.models) {
                    m.series = s;
                    modelById.put(m.id, m);
                }
            }
        }
        for (Shop s : shops) {
            shopById.put(s.id, s);
        }
        for (Car c : cars) {
            c.model = modelById.get(c.modelId);
            c.shop = shopById.get(c.shopId);
            if (c.model == null || c.shop == null) {
                throw new IllegalStateException("car " + c.id + " names an unknown model or shop");
            }
            if (c.model.newPriceYuan() == 0 || c.photos.isEmpty()) {
                throw new IllegalStateException("car " + c.id + " needs a model with a new price and at least one photo");
            }
            carById.put(c.id, c);
        }
        for (UserSeed u : users) {
            for (BuyOrder o : u.buyOrders) {
                if (!carById.containsKey(o.carId)) {
                    throw new IllegalStateException("user " + u.id + " has a buy order for unknown car " + o.carId);
                }
            }
        }
        cities.cities.sort(Comparator.comparing((City c) -> c.pinyin));
    }

    /** One data file: a JSON object with a "note" and the data. */
    private static JsonObject read(String name) {
        String path = "stubserver/" + name;
        try (InputStream in = Data.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + path);
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return Json.GSON.fromJson(r, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /** A city from a request: null for all of the country (absent or 全国); a trailing 市 is dropped. */
    static String city(String requested) {
        if (requested == null || requested.equals(ALL_CITIES)) {
            return null;
        }
        return requested.endsWith("市") && requested.length() > 2 ? requested.substring(0, requested.length() - 1) : requested;
    }

    List<Car> carsIn(String city) {
        return cars.stream().filter(c -> city == null || c.city().equals(city)).collect(Collectors.toList());
    }

    List<Car> carsOf(Shop shop) {
        return cars.stream().filter(c -> c.shop == shop).sorted(NEWEST).collect(Collectors.toList());
    }

    /** Newest listing first. */
    static final Comparator<Car> NEWEST = Comparator.comparing((Car c) -> c.listedDate).reversed()
            .thenComparing(c -> c.id);

    /** The default ("智能排序") order: cars with more selling points first, then the newest listing. */
    static final Comparator<Car> SMART = Comparator.comparing((Car c) -> -c.tags.size()).thenComparing(NEWEST);

    /** A car as the app's list items read it: {id, carImg, name, price, mileage, year, tags}. */
    static JsonObject carItem(Car c) {
        return Json.obj("id", c.id, "carImg", c.img(), "name", c.name(), "price", c.price,
                "mileage", c.mileage, "year", c.registerDate.substring(0, 4), "tags", Json.text(c.tags));
    }

    JsonArray misc(String key) {
        return misc.getAsJsonArray(key);
    }

    String colorTitle(String colorId) {
        for (int i = 0; i < misc("colors").size(); i++) {
            JsonObject c = misc("colors").get(i).getAsJsonObject();
            if (Json.str(c, "id").equals(colorId)) {
                return Json.str(c, "title");
            }
        }
        return "";
    }

    /** Distinct brand names of a shop's cars, e.g. "北辰、青山". */
    String brandNames(Shop shop) {
        Set<String> names = new LinkedHashSet<>();
        for (Car c : carsOf(shop)) {
            names.add(c.model.series.brand.name);
        }
        return String.join("、", names);
    }

    List<Shop> shopsIn(String city) {
        List<Shop> list = new ArrayList<>();
        for (Shop s : shops) {
            if (city == null || s.city.equals(city)) {
                list.add(s);
            }
        }
        return list;
    }
}
