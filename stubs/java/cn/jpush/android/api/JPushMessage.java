/*
 * Stand-in for the JPush client SDK, which no registry serves: the result of a tag or alias call.
 */
package cn.jpush.android.api;

import android.content.Intent;

/**
 * Holds only sequence, error code and alias; the SDK's message also carries tags and tag-check
 * results.
 */
public class JPushMessage {

    static final String EXTRA_OPERATION = "operation";
    static final String EXTRA_SEQUENCE = "sequence";
    static final String EXTRA_ALIAS = "alias";
    static final String EXTRA_ERROR_CODE = "errorCode";
    public static final int OPERATION_ALIAS = 1;

    private final int sequence;
    private final int errorCode;
    private final String alias;

    public JPushMessage(Intent intent) {
        sequence = intent.getIntExtra(EXTRA_SEQUENCE, 0);
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        alias = intent.getStringExtra(EXTRA_ALIAS);
    }

    public static int operationOf(Intent intent) {
        return intent.getIntExtra(EXTRA_OPERATION, 0);
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }
}
