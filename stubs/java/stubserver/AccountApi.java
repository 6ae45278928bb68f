// Stand-in for the app's server, not the real one: sign-in and the user's profile
// (getCode, login, loginWeChat, loginOut, info, uploadInfoFile, name, phone).
package stubserver;

/**
 * getCode stores a fresh code and token for the phone. login and phone read that token before
 * checkCode, because a correct code is removed together with it, and then bind the session to that
 * token. Both sign-in paths create an account on first use. phone checks that the new number is
 * valid, differs from the current one and belongs to no one else before checking the code, so a
 * refused change leaves the code unspent.
 */
final class AccountApi {

    static final int MAX_NAME = 16;

    private final Accounts accounts;
    private final Uploads uploads;

    AccountApi(Accounts accounts, Uploads uploads) {
        this.accounts = accounts;
        this.uploads = uploads;
    }

    void register(Routes r) {
        r.open("getCode", this::getCode);
        r.open("login", this::login);
        r.open("loginWeChat", this::loginWeChat);
        r.open("loginOut", this::loginOut);
        r.open("phone", this::phone);
        r.user("info", this::info);
        r.user("uploadInfoFile", this::uploadInfoFile);
        r.user("name", this::name);
    }

    /** Null when the phone number is usable, else the refusal. */
    private static Reply checkMobile(String mobile) {
        if (mobile == null) {
            return Reply.refuse("请填写手机号");
        }
        return Accounts.isMobile(mobile) ? null : Reply.refuse("请填写正确的手机号");
    }

    /** Makes a code for the phone (printed to the log); the reply header TC5U_API carries the token to sign in with. */
    private Reply getCode(Call call) {
        String mobile = call.param("mobile");
        Reply refusal = checkMobile(mobile);
        if (refusal != null) {
            return refusal;
        }
        Accounts.SentCode sent = accounts.sendCode(mobile);
        return Reply.ok("", "验证码已发送").header("TC5U_API", sent.token);
    }

    /** The sign-in answer: headers TC5U_API (session) and U-INFO (user), data {userId, mobile, chatCode}. */
    private Reply signedIn(Account a, String token, String msg) {
        accounts.startSession(token, a);
        return Reply.ok(Json.obj("userId", a.id, "mobile", a.mobile, "chatCode", a.chatCode()), msg)
                .header("TC5U_API", token).header("U-INFO", a.userToken);
    }

    private Reply login(Call call) {
        String mobile = call.param("mobile");
        Reply refusal = checkMobile(mobile);
        if (refusal != null) {
            return refusal;
        }
        String code = call.param("code");
        if (code == null) {
            return Reply.refuse("请填写验证码");
        }
        String token = accounts.codeToken(mobile);
        String wrong = accounts.checkCode(mobile, code);
        if (wrong != null) {
            return Reply.refuse(wrong);
        }
        Account a = accounts.byMobile(mobile);
        if (a == null) {
            a = accounts.create(mobile, null);
        }
        return signedIn(a, token, "登录成功");
    }

    /** Signs in the user tied to the WeChat code, making one on first use. */
    private Reply loginWeChat(Call call) {
        String code = call.param("code");
        if (code == null) {
            return Reply.refuse("微信授权失败，请重试");
        }
        Account a = accounts.byWeChat(code);
        if (a == null) {
            a = accounts.create(null, code);
        }
        return signedIn(a, accounts.newToken(), "登录成功");
    }

    private Reply loginOut(Call call) {
        accounts.endSession(call.sessionToken);
        return Reply.ok("", "已退出登录");
    }

    /** InfoListContent: {id, sex, name, mobile, email, province, city, code (invite code), wxHeadImg (avatar URL)}. */
    private Reply info(Call call) {
        Account a = call.user;
        return Reply.ok(Json.obj("id", a.id, "sex", a.sex, "name", a.name, "mobile", a.mobile, "email", a.email,
                "province", a.province, "city", a.city, "code", a.inviteCode(), "wxHeadImg", a.avatar));
    }

    private Reply uploadInfoFile(Call call) {
        if (call.file == null || call.file.bytes.length == 0) {
            return Reply.refuse("请选择图片");
        }
        if (!Uploads.isImage(call.file)) {
            return Reply.refuse("图片格式不正确");
        }
        call.user.avatar = uploads.store(call.file);
        return Reply.ok(call.user.avatar, "头像上传成功");
    }

    private Reply name(Call call) {
        String name = call.param("name");
        if (name == null) {
            return Reply.refuse("请输入用户名");
        }
        if (name.length() > MAX_NAME) {
            return Reply.refuse("用户名不能超过" + MAX_NAME + "个字");
        }
        call.user.name = name;
        return Reply.ok(name, "修改成功");
    }

    /** Changes the phone of the user named by U-INFO (or the session); TC5U_API is the token of the new phone's code. */
    private Reply phone(Call call) {
        Account a = call.user != null ? call.user : call.userToken == null ? null : accounts.byUserToken(call.userToken);
        if (a == null) {
            return Reply.noSession("请先登录");
        }
        String phone = call.param("phone");
        Reply refusal = checkMobile(phone);
        if (refusal != null) {
            return refusal;
        }
        String code = call.param("code");
        if (code == null) {
            return Reply.refuse("请填写验证码");
        }
        if (phone.equals(a.mobile)) {
            return Reply.refuse("新手机号与当前手机号相同");
        }
        Account other = accounts.byMobile(phone);
        if (other != null) {
            return Reply.refuse("该手机号已被其他账号使用");
        }
        String token = accounts.codeToken(phone);
        String wrong = accounts.checkCode(phone, code);
        if (wrong != null) {
            return Reply.refuse(wrong);
        }
        a.mobile = phone;
        accounts.startSession(token, a);
        return Reply.ok(phone, "手机号修改成功").header("TC5U_API", token).header("U-INFO", a.userToken);
    }
}
