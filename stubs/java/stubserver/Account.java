// Stand-in for the app's server, not the real one: one user and the state the server keeps for them (in memory).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts creates each one, and the API handlers change its fields in place. inviteCode maps the
 * id's hash into 100000..999999 and writes it in base 36, so one id always gives the same code.
 * touch drops a duplicate before inserting at the front.
 */
final class Account {

    /** One bargain offer: the car and the price the user offered (yuan). */
    static final class Offer {
        final String carId;
        final long price;
        final String time;

        Offer(String carId, long price, String time) {
            this.carId = carId;
            this.price = price;
            this.time = time;
        }
    }

    final String id;
    /** The U-INFO token, fixed for the user. */
    final String userToken;
    String mobile = "";
    String name = "";
    String sex = "";
    String email = "";
    String province = "";
    String city = "";
    String wechat = "";
    /** Path of the avatar (/img/... or /upload/...). */
    String avatar = "/img/avatar.png";

    /** Car ids, most recent first. */
    final List<String> favourites = new ArrayList<>();
    final List<String> history = new ArrayList<>();
    /** Latest offer per car, in the order they were made. */
    final Map<String, Offer> offers = new LinkedHashMap<>();
    /** Shop and car bookings as SubscribeListItem objects, oldest first. */
    final List<JsonObject> bookings = new ArrayList<>();
    /** Offline valuations as SellOrderListItem objects, oldest first. */
    final List<JsonObject> sellOrders = new ArrayList<>();
    final List<Data.BuyOrder> buyOrders = new ArrayList<>();
    /** Claimed coupons: coupon id to claim number. */
    final Map<String, String> coupons = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>();
    /** Notices for this user as MessageListItem objects. */
    final List<JsonObject> messages = new ArrayList<>();

    Account(String id, String userToken) {
        this.id = id;
        this.userToken = userToken;
    }

    String chatCode() {
        return "kf" + id;
    }

    /** The invite code, derived from the user id. */
    String inviteCode() {
        return "YQ" + Integer.toString(100000 + Math.abs(id.hashCode() % 900000), 36).toUpperCase();
    }

    /** Moves a car id to the front of a most-recent-first list. */
    static void touch(List<String> list, String carId) {
        list.remove(carId);
        list.add(0, carId);
    }
}
