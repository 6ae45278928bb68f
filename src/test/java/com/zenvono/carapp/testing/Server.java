/*
 * Starts the local CarServer and points the app at it, signs phones in over plain HTTP, and runs
 * the main looper until asynchronous replies have been handled. signIn asks for a code with
 * getCode, takes the code from the server's console output through printedCode, logs in with that
 * code and the getCode token, and stores a User built from the login headers. waitFor is the
 * shared polling loop that every screen test uses after an action.
 */
package com.zenvono.carapp.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenvono.carapp.module.model.User;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.CarServer;
import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The stand-in server for tests: started once, on a free port, with the app's base_url pointed
 * at it before the app starts (call start() from @BeforeClass).
 */
public final class Server {

    private Server() {
    }

    public static void start() {
        // Port 0 is passed to CarServer, and the port it returns is what the URL is built from.
        System.setProperty("base_url", "http://localhost:" + CarServer.start(0) + "/");
    }

    /** Runs the main looper until the condition holds: replies come back on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall time, with one looper run then a 10 ms sleep per
        // pass.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is recorded again, and the loop keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more at the deadline, so a reply handled in the last pass
        // still counts.
        assertTrue("timed out waiting for the server's reply", condition.getAsBoolean());
    }

    /** The code the server prints while it answers getCode. */
    public static String printedCode(Runnable requestCode) {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The tee keeps the console output visible while capturing it, and autoflush pushes each
        // println through.
        System.setOut(new PrintStream(new TeeStream(out, log), true));
        try {
            requestCode.run();
        } finally {
            // System.out is restored even when the request throws.
            System.setOut(out);
        }
        // For a printed line "code for 13800000001: 123456", group 1 is "123456". The first match
        // wins.
        Matcher m = Pattern.compile("code for \\d+: (\\d+)").matcher(log.toString());
        assertTrue("no code printed", m.find());
        return m.group(1);
    }

    /**
     * Signs the phone in at the server as the login screen does, and stores the User the app
     * reads, for tests of screens behind the login.
     */
    public static User signIn(Context context, String phone) throws Exception {
        // A one-slot array lets the lambda hand back the token header.
        String[] token = new String[1];
        String code = printedCode(() -> token[0] = post("getCode", "{\"mobile\":\"" + phone + "\"}", null)
                .getHeaderField("TC5U_API"));
        // Login must carry the token that came with the code, in the TC5U_API header.
        HttpURLConnection login = post("login", "{\"mobile\":\"" + phone + "\",\"code\":\"" + code + "\"}", token[0]);
        User user = new User();
        user.userAccount = phone;
        user.tc5uAPI = login.getHeaderField("TC5U_API");
        user.info = login.getHeaderField("U-INFO");
        user.isLogin = "true";
        // Signed-in screens read the User stored under the key "User".
        DataStorageFactory.getInstance(context, 0).storeOrUpdate(user, "User");
        return user;
    }

    private static HttpURLConnection post(String member, String json, String token) {
        try {
            // base_url is set by start(), so posting before start() builds a URL from null.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("base_url") + member).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("TC5U_API", token);
            }
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            // Reading the response code sends the body and waits for the reply, so headers can be
            // read once this returns.
            c.getResponseCode();
            return c;
        } catch (Exception e) {
            // Any I/O or URL failure is rethrown unchecked, so the callers' lambdas need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    private static class TeeStream extends OutputStream {
        private final OutputStream a;
        private final OutputStream b;

        TeeStream(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) throws java.io.IOException {
            // Each byte goes to the console first, then to the capture buffer.
            a.write(c);
            b.write(c);
        }
    }
}
