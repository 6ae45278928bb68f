/*
 * Stand-in for the 7moor customer-service chat SDK, not the SDK: the chat service is not here,
 * so init opens no session and only shows that a chat was asked for, and for whom.
 */
package com.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

public class ChatSdk {

    private final Activity activity;

    public ChatSdk(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for a chat with customer service under the given access id, as the named user.
     */
    public void init(String accessId, String userName, String userId) {
        // accessId and userId are ignored; only the user name is shown.
        Toast.makeText(activity, "联系客服：" + userName, Toast.LENGTH_SHORT).show();
    }
}
