/*
 * Signs in two ways and checks the User record stored under "User" and the login event on the
 * default EventBus. One way is a phone and the code the server prints. The other is a WeChat auth
 * reply, built with the SDK and delivered to WXEntryActivity. Other tests cover the input checks
 * and the agreement and WeChat buttons. Phones come from newPhone, so each sign-in uses a number
 * generated for it.
 */
package com.zenvono.carapp.login;

import static com.zenvono.carapp.mine.MineTesting.newPhone;
import static com.zenvono.carapp.mine.MineTesting.toast;
import static com.zenvono.carapp.mine.MineTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvono.carapp.R;
import com.zenvono.carapp.common.ProtocolActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.testing.Server;
import com.zenvono.carapp.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.datastorage.DataStorageFactory;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Collects each String posted on the default EventBus while this instance is registered. JUnit
     * builds a new instance per test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /**
     * EventBus calls this only after register(this); the two tests that check events register
     * first.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Runs after every test, so events posted later never reach an old instance's list.
        EventBus.getDefault().unregister(this);
    }

    private static User storedUser() {
        return DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).load(User.class, "User");
    }

    @Test
    public void signsInWithThePrintedCodeAfterAWrongOne() {
        EventBus.getDefault().register(this);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = newPhone();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        // printedCode runs the block, which asks for a code and waits for the sent toast. It
        // returns the code the server printed for that request.
        String code = Server.printedCode(() -> {
            login.findViewById(R.id.login_code_get).performClick();
            waitForToast("验证码已发送");
        });
        EditText codeEt = login.findViewById(R.id.login_code_et);
        // Picks whichever of two fixed codes differs from the real one, so this attempt is always
        // wrong. A printed 000000 gives 111111; any other code gives 000000.
        codeEt.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        codeEt.setText(code);
        login.findViewById(R.id.login_btn).performClick();
        Server.waitFor(login::isFinishing);

        User user = storedUser();
        assertEquals(phone, user.userAccount);
        assertEquals("true", user.isLogin);
        // The chat code is built from the user id: an id of 42 would give kf42.
        assertEquals("kf" + user.userID, user.chatCode);
        assertTrue(!user.tc5uAPI.isEmpty() && !user.info.isEmpty());
        assertEquals("[EVENT_LOGIN]", events.toString());
        // the alias result comes back through CarJPushMessageReceiver
        Server.waitFor(() -> ShadowLog.getLogsForTag("JPush").stream()
                .anyMatch(l -> l.msg.equals("alias " + user.userID + " #1 error 0")));
    }

    @Test
    public void refusesAnEmptyOrMalformedPhoneAndAnEmptyCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_phone_et);
        // With no phone typed, asking for a code is refused.
        login.findViewById(R.id.login_code_get).performClick();
        assertEquals("请填写手机号", toast());
        // Ten digits is one short, so the format check refuses it.
        phone.setText("1380000000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请填写正确的手机号", toast());
        // A well-formed phone with an empty code is still refused, this time for the code.
        phone.setText(newPhone());
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请填写验证码", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementOpensProtocolAndWeChatNeedsTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_protocol).performClick();
        assertEquals(ProtocolActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_wechat).performClick();
        // No WeChat is installed under Robolectric, so the button only shows a toast.
        assertEquals("请安装微信", toast());
    }

    /** WeChat answers an auth request through the SDK's channel into WXEntryActivity. */
    @Test
    public void weChatAuthReplySignsInAWeChatUser() {
        EventBus.getDefault().register(this);
        SendAuth.Resp resp = new SendAuth.Resp();
        // A fresh number makes each run send a different auth code.
        resp.code = "wx-" + newPhone();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key and the target package let the SDK's send address the reply to this app,
        // as a reply from WeChat would be.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The SDK delivers the reply as an activity start, which the shadow application records
        // instead of launching.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), delivered.getComponent().getClassName());

        // Built with that intent, WXEntryActivity reads the reply and signs in. It finishes when
        // done, which the wait watches for.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get();
        Server.waitFor(entry::isFinishing);

        User user = storedUser();
        // no phone at the server yet: the user id is the account
        assertEquals(user.userID, user.userAccount);
        assertTrue(user.userID.startsWith("u"));
        assertEquals("[EVENT_LOGIN]", events.toString());
    }
}
