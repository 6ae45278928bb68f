// Stand-in for the app's server, not the real one: users, sign-in codes and sessions, all in memory.
package stubserver;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Users live in byId. A new getCode replaces any earlier code for that phone. Lookups by user
 * token, phone or WeChat code scan every user in HashMap order and return the first match. create
 * skips ids already taken by seeded users: a seed with id u101 makes the first created user u102.
 * One counter numbers orders, claims and messages across all prefixes, so the numbers within one
 * prefix can skip values.
 */
final class Accounts {

    static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter ISO_SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A code sent to a phone by getCode, with the token its reply carried. */
    static final class SentCode {
        final String mobile;
        final String code;
        final String token;
        final long time;

        SentCode(String mobile, String code, String token, long time) {
            this.mobile = mobile;
            this.code = code;
            this.token = token;
            this.time = time;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byId = new HashMap<>();
    /** TC5U_API token to user id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Latest code per phone. */
    private final Map<String, SentCode> codes = new HashMap<>();
    private int nextUser = 1;
    private int nextNumber = 1;

    Accounts(Data data) {
        for (Data.UserSeed seed : data.users) {
            Account a = add(seed.id);
            a.mobile = seed.mobile;
            a.name = seed.name;
            a.sex = seed.sex;
            a.email = seed.email;
            a.province = seed.province;
            a.city = seed.city;
            a.wechat = seed.wechat;
            a.buyOrders.addAll(seed.buyOrders);
            for (String coupon : seed.coupons) {
                a.coupons.put(coupon, number("YH"));
            }
        }
    }

    static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** Makes a six-digit code for a phone, tied to a new token, and prints it to the log. */
    SentCode sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        SentCode sent = new SentCode(mobile, code, newToken(), System.currentTimeMillis());
        codes.put(mobile, sent);
        System.out.println("[stub-server] code for " + mobile + ": " + code);
        return sent;
    }

    /** Checks a code for a phone; null when right (the code is then used up), else the refusal message. */
    String checkCode(String mobile, String code) {
        SentCode sent = codes.get(mobile);
        if (sent == null) {
            return "请先获取验证码";
        }
        if (System.currentTimeMillis() - sent.time > CODE_LIFETIME_MILLIS) {
            codes.remove(mobile);
            return "验证码已过期，请重新获取";
        }
        if (!sent.code.equals(code)) {
            return "验证码错误";
        }
        codes.remove(mobile);
        return null;
    }

    /** The token the code reply for this phone carried, or null. */
    String codeToken(String mobile) {
        SentCode sent = codes.get(mobile);
        return sent == null ? null : sent.token;
    }

    Account session(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : byId.get(id);
    }

    void startSession(String token, Account a) {
        sessions.put(token, a.id);
    }

    boolean endSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    Account byUserToken(String token) {
        for (Account a : byId.values()) {
            if (a.userToken.equals(token)) {
                return a;
            }
        }
        return null;
    }

    Account byMobile(String mobile) {
        for (Account a : byId.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    Account byWeChat(String code) {
        for (Account a : byId.values()) {
            if (a.wechat.equals(code)) {
                return a;
            }
        }
        return null;
    }

    /** A new user, named after the phone's last four digits (or as a WeChat user when there is no phone). */
    Account create(String mobile, String wechat) {
        String id;
        do {
            id = "u" + (100 + nextUser++);
        } while (byId.containsKey(id));
        Account a = add(id);
        a.mobile = mobile == null ? "" : mobile;
        a.wechat = wechat == null ? "" : wechat;
        a.name = mobile != null ? "用户" + mobile.substring(mobile.length() - 4) : "微信用户" + id.substring(1);
        notify(a, "注册成功", "欢迎加入，祝您买车卖车都顺心。", "");
        return a;
    }

    private Account add(String id) {
        Account a = new Account(id, newToken());
        byId.put(id, a);
        return a;
    }

    /** An order or claim number: prefix, today's date and a running number, e.g. S202612160007. */
    String number(String prefix) {
        return prefix + LocalDateTime.now().format(DAY) + String.format("%04d", nextNumber++);
    }

    /** Adds a notice to the user's messages. */
    void notify(Account a, String title, String message, String url) {
        a.messages.add(Json.obj("id", number("M"), "title", title, "message", message,
                "createDate", LocalDateTime.now().format(MINUTE), "url", url));
    }
}
