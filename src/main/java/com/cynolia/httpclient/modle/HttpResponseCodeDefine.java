/*
 * Maps the code strings of network responses to enum constants, with UNKNOWN as the fallback for
 * any code that matches none.
 */
package com.cynolia.httpclient.modle;

import android.text.TextUtils;

/**
 * 网络接口返回code枚举类
 */
public enum HttpResponseCodeDefine {
    UNKNOWN("-1"),// 未知code
    SC_OK("0"),// http请求成功
    COOKIE_OVERTIME("408"),;// COOKIE过期

    private String value;
    HttpResponseCodeDefine(String value) {
        this.value = value;
    }
    /**
     * Null or empty input gives UNKNOWN; otherwise a linear scan matches exactly, e.g. "408" gives
     * COOKIE_OVERTIME and "200" gives UNKNOWN.
     */
    public static HttpResponseCodeDefine getValueByTag(String value) {
        if (TextUtils.isEmpty(value)) return UNKNOWN;

        for (HttpResponseCodeDefine httpResponseCodeDefine : HttpResponseCodeDefine
                .values()) {
            if (httpResponseCodeDefine.value.equals(value))
                return httpResponseCodeDefine;
        }

        return UNKNOWN;
    }

    public static String getValue(HttpResponseCodeDefine c) {
        return c.value;
    }


    /**
     * Prints the raw code, so SC_OK prints "0", not its name.
     */
    @Override
    public String toString() {
        return value;
    }
}
