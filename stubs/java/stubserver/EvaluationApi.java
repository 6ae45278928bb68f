// Stand-in for the app's server, not the real one: plates and valuations
// (license, licenseTwo, evaluationSystem, evaluationOffline, uploadEvaluationOffline).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EvaluationApi {

    private static final Pattern DATE = Pattern.compile("^(\\d{4})-(\\d{1,2})(-\\d{1,2})?$");
    /** Yearly loss of value, value left when new, expected 万公里 per year and the price floor. */
    static final double YEARLY_KEEP = 0.87;
    static final double FIRST_KEEP = 0.92;
    static final double WAN_PER_YEAR = 1.5;
    static final double FLOOR = 0.08;

    private final Data data;
    private final Accounts accounts;
    private final Uploads uploads;

    EvaluationApi(Data data, Accounts accounts, Uploads uploads) {
        this.data = data;
        this.accounts = accounts;
        this.uploads = uploads;
    }

    void register(Routes r) {
        r.open("license", this::license);
        r.open("licenseTwo", this::licenseTwo);
        r.open("evaluationSystem", this::evaluationSystem);
        r.user("evaluationOffline", this::evaluationOffline);
        r.user("uploadEvaluationOffline", this::evaluationOffline);
    }

    private Reply license(Call call) {
        List<String> prefixes = new ArrayList<>();
        for (JsonObject p : Json.objects(data.misc("plates"))) {
            prefixes.add(Json.str(p, "prefix"));
        }
        return Reply.ok(Json.strings(prefixes));
    }

    private Reply licenseTwo(Call call) {
        String plate = call.param("licensePlate");
        if (plate == null) {
            return Reply.refuse("请选择车辆牌照一级名称");
        }
        for (JsonObject p : Json.objects(data.misc("plates"))) {
            if (Json.str(p, "prefix").equals(plate.substring(0, 1))) {
                List<String> letters = new ArrayList<>();
                for (char ch : Json.str(p, "letters").toCharArray()) {
                    letters.add(String.valueOf(ch));
                }
                return Reply.ok(Json.strings(letters));
            }
        }
        return Reply.refuse("车牌归属地不存在");
    }

    /** The checked valuation request: either a refusal or the model, registration month and mileage. */
    private static final class Request {
        Reply refusal;
        Data.Model model;
        YearMonth registered;
        double wan;
        String mileage;
    }

    private Request read(Call call) {
        Request q = new Request();
        String modelId = call.param("modelId");
        q.model = modelId == null ? null : data.modelById.get(modelId);
        if (q.model == null) {
            q.refusal = Reply.refuse(modelId == null ? "请选择品牌车型" : "车型不存在");
            return q;
        }
        String brandId = call.param("brandId");
        String seriesId = call.param("seriesId");
        if ((brandId != null && !brandId.equals(q.model.series.brand.id)) || (seriesId != null && !seriesId.equals(q.model.series.id))) {
            q.refusal = Reply.refuse("品牌车型不匹配");
            return q;
        }
        String date = call.param("date");
        Matcher m = date == null ? null : DATE.matcher(date);
        if (m == null || !m.matches()) {
            q.refusal = Reply.refuse(date == null ? "请选择上牌时间" : "上牌时间格式不正确");
            return q;
        }
        int month = Integer.parseInt(m.group(2));
        if (month < 1 || month > 12) {
            q.refusal = Reply.refuse("上牌时间格式不正确");
            return q;
        }
        q.registered = YearMonth.of(Integer.parseInt(m.group(1)), month);
        if (q.registered.isBefore(q.model.first())) {
            q.refusal = Reply.refuse("上牌时间早于该车型上市时间");
            return q;
        }
        if (q.registered.isAfter(YearMonth.now())) {
            q.refusal = Reply.refuse("上牌时间不能晚于当前时间");
            return q;
        }
        String mileage = call.param("mileage");
        Double wan = Call.decimal(mileage);
        if (wan == null || !(wan >= 0.1 && wan <= 99.99)) {
            q.refusal = Reply.refuse(mileage == null ? "请输入行驶里程" : "里程范围是0.10到99.99");
            return q;
        }
        q.wan = wan;
        q.mileage = new BigDecimal(mileage).stripTrailingZeros().toPlainString();
        return q;
    }

    /** Fair private-sale price (yuan) from the new price, the age and how far the mileage is off the usual. */
    static double fairPrice(long newPrice, YearMonth registered, double wan) {
        double years = ChronoUnit.MONTHS.between(registered, YearMonth.now()) / 12.0;
        double keep = FIRST_KEEP * Math.pow(YEARLY_KEEP, years);
        keep *= Math.min(1.08, Math.max(0.75, 1 - 0.015 * (wan - WAN_PER_YEAR * years)));
        return newPrice * Math.max(keep, FLOOR);
    }

    /** EvaluationSystemListContent / EvaluationOfflineListContent: {name, license, time, mileage, status[{price, type}]}. */
    private JsonObject result(Request q, String license, double fair) {
        JsonArray status = new JsonArray();
        for (JsonObject v : Json.objects(data.misc("valuation"))) {
            long price = Math.round(fair * Double.parseDouble(Json.str(v, "factor")) / 100) * 100;
            status.add(Json.obj("price", price, "type", Json.str(v, "type")));
        }
        return Json.obj("name", q.model.fullName(), "license", license == null ? "" : license,
                "time", q.registered.toString(), "mileage", q.mileage, "status", status);
    }

    private Reply evaluationSystem(Call call) {
        Request q = read(call);
        if (q.refusal != null) {
            return q.refusal;
        }
        if (q.model.newPriceYuan() == 0) {
            return Reply.refuse("该车型暂无估价数据");
        }
        return Reply.ok(result(q, call.param("licencePlate"), fairPrice(q.model.newPriceYuan(), q.registered, q.wan)), "估价成功");
    }

    /** The valuation becomes one of the user's sell orders; data is null when the model has no price data. */
    private Reply evaluationOffline(Call call) {
        Request q = read(call);
        if (q.refusal != null) {
            return q.refusal;
        }
        String city = call.param("city");
        String license = call.param("licencePlate");
        String mobile = call.param("mobile");
        if (city == null) {
            return Reply.refuse("请选择卖车城市");
        }
        if (license == null) {
            return Reply.refuse("请选择车辆牌照");
        }
        if (mobile == null) {
            return Reply.refuse("请输入您的手机号");
        }
        if (!Accounts.isMobile(mobile)) {
            return Reply.refuse("请输入正确的手机号");
        }
        String img = q.model.series.img;
        if (call.file != null && call.file.bytes.length > 0) {
            if (!Uploads.isImage(call.file)) {
                return Reply.refuse("图片格式不正确");
            }
            img = uploads.store(call.file);
        }
        long newPrice = q.model.newPriceYuan();
        double fair = newPrice == 0 ? 0 : fairPrice(newPrice, q.registered, q.wan);
        String number = accounts.number("S");
        call.user.sellOrders.add(Json.obj("img", img, "name", q.model.fullName(), "year", q.registered.toString(),
                "mileage", Math.round(q.wan * 10000), "time", LocalDateTime.now().format(Accounts.ISO_SECOND),
                "orderNumber", number, "price", fair == 0 ? "" : String.valueOf(Math.round(fair / 100) * 100),
                "city", Data.city(city) == null ? city : Data.city(city), "license", license, "mobile", mobile));
        accounts.notify(call.user, "卖车信息已提交", q.model.fullName() + "，我们会在24小时内联系您上门验车。", "");
        if (fair == 0) {
            return Reply.ok(null, "提交成功，我们会24小时内联系您上门验车，请保持电话畅通");
        }
        return Reply.ok(result(q, license, fair), "估价成功");
    }
}
