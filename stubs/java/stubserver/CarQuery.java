// Stand-in for the app's server, not the real one: the car-list filters and sort orders (buySift, recommendSift).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

final class CarQuery {

    String city;
    String brand;
    String series;
    String type;
    String hotTag;
    String emission;
    String color;
    String gearbox;
    String seatNum;
    String order;
    /** Price in 万元, age in years, distance in 万公里, volume in litres; null = open end. */
    Double priceMin;
    Double priceMax;
    Double ageMin;
    Double ageMax;
    Double distanceMin;
    Double distanceMax;
    Double volumeMin;
    Double volumeMax;

    /** Reads the BuySiftBody keys through a getter that gives null for absent values. */
    static CarQuery of(Function<String, String> param) {
        CarQuery q = new CarQuery();
        q.city = Data.city(param.apply("city"));
        q.brand = param.apply("brand");
        q.series = param.apply("series");
        q.type = param.apply("type");
        q.hotTag = param.apply("hotTag");
        q.emission = param.apply("emission");
        q.color = param.apply("color");
        q.gearbox = param.apply("gearbox");
        q.seatNum = param.apply("seatNum");
        q.order = param.apply("order");
        q.priceMin = Call.decimal(param.apply("priceMin"));
        q.priceMax = Call.decimal(param.apply("priceMax"));
        q.ageMin = Call.decimal(param.apply("ageMin"));
        q.ageMax = Call.decimal(param.apply("ageMax"));
        q.distanceMin = Call.decimal(param.apply("distanceMin"));
        q.distanceMax = Call.decimal(param.apply("distanceMax"));
        q.volumeMin = Call.decimal(param.apply("volumeMin"));
        q.volumeMax = Call.decimal(param.apply("volumeMax"));
        return q;
    }

    List<Data.Car> run(Data data) {
        List<Data.Car> list = new ArrayList<>();
        for (Data.Car c : data.cars) {
            if (matches(c, data)) {
                list.add(c);
            }
        }
        list.sort(order(order));
        return list;
    }

    boolean matches(Data.Car c, Data data) {
        Data.Series s = c.model.series;
        return (city == null || c.city().equals(city))
                && (brand == null || brand.equals(s.brand.id) || brand.equals(s.brand.name))
                && (series == null || series.equals(s.id) || series.equals(s.name))
                && (type == null || type.equals(s.bodyType))
                && (hotTag == null || c.tags.contains(hotTag))
                && (emission == null || emission.equals(c.model.emission))
                && (color == null || color.equals(c.color) || color.equals(data.colorTitle(c.color)))
                && (gearbox == null || gearbox.startsWith(c.model.gearbox))
                && (seatNum == null || Call.number(seatNum.replaceAll("\\D", ""), -1) == c.seats())
                && within(c.priceYuan() / 10000.0, priceMin, priceMax)
                && within(c.ageYears(), ageMin, ageMax)
                && within(c.km() / 10000.0, distanceMin, distanceMax)
                && within(Double.parseDouble(c.model.volume), volumeMin, volumeMax);
    }

    private static boolean within(double v, Double min, Double max) {
        return (min == null || v >= min) && (max == null || v <= max);
    }

    /** The orders of the buySmart list; any other text gives the default order. */
    static Comparator<Data.Car> order(String order) {
        if (order == null) {
            return Data.SMART;
        }
        switch (order) {
            case "最新上架":
                return Data.NEWEST;
            case "价格最低":
                return Comparator.comparing(Data.Car::priceYuan).thenComparing(Data.NEWEST);
            case "价格最高":
                return Comparator.comparing(Data.Car::priceYuan).reversed().thenComparing(Data.NEWEST);
            case "车龄最短":
                return Comparator.comparing((Data.Car c) -> c.registerDate).reversed().thenComparing(Data.NEWEST);
            case "里程最少":
                return Comparator.comparing(Data.Car::km).thenComparing(Data.NEWEST);
            default:
                return Data.SMART;
        }
    }
}
