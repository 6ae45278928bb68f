/*
 * Builds request signatures. signParams sorts the parameters by key, drops null or empty values,
 * joins the rest as key=value pairs separated by "&", appends the key directly with no separator,
 * and returns the uppercase MD5 hex of that string. currentTimeSeconds supplies the timestamp that
 * callers put into the signed map.
 */
package com.zenvono.carapp.api;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignUtil {
    /**
     * 签名算法
     * @param params 要参与签名的参数
     * @param key 拼接在末尾的签名密钥
     * @return 签名
     */
    public static String signParams(Map<String, String> params, String key) throws Exception {
        // 按参数名ASCII码由小到大排序
        SortedMap<String, ?> maps = new TreeMap<>(params);
        // 组织要进行MD5运算的字符串
        StringBuffer sbtemp = new StringBuffer();
        // Keys are trimmed by toSafeString while being copied, so "a" and "a " collapse to one
        // entry, and the later one in sorted order wins.
        Map<String, Object> newParams = new HashMap<>();
        for(Map.Entry<?, ?> param : maps.entrySet()) {
            String k = toSafeString(param.getKey());
            Object v = param.getValue();
            if(v != null && !"".equals(v)) {
                newParams.put(k, v);
            }
        }

        maps = new TreeMap<>(newParams);
        // Counts entries so the last pair gets no trailing "&"; e.g. {timestamp=100, appid=A,
        // name=Li} with key K gives "appid=A&name=Li&timestamp=100K".
        int flag = 0;
        for(Map.Entry<?, ?> param : maps.entrySet()) {
            ++flag;
            String k = toSafeString(param.getKey());
            Object v = param.getValue();
            if(v != null && !"".equals(v)) {
                if (flag != maps.size()) {
                    sbtemp.append(k + "=" + v + "&");
                } else {
                    sbtemp.append(k + "=" + v);
                }
            }
        }
        // 再把KEY(密钥)再拼接上
        sbtemp.append(key);
        String sign = md5Hex(sbtemp.toString()).toUpperCase();
        newParams.put("sign", sign);
        System.out.println(sign);
        return sign;
    }

    private static String toSafeString(Object object) {
        try {
            if (object == null) {
                return "";
            } else {
                return object.toString().trim();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 对字符串进行MD5运算，并返回十六进制字符串
     * @param text MD5运算的字符串（按 utf-8 编码）
     * @return 大写的十六进制摘要
     */
    private static String md5Hex(String text) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        StringBuilder sign = new StringBuilder();
        for(byte b : md.digest(text.getBytes("UTF-8"))) {
            // OR-ing 0x100 forces three hex digits, so each byte keeps exactly two after the
            // leading 1 is cut; e.g. 0x0A gives "10a" and then "0a".
            sign.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return sign.toString().toUpperCase();
    }

    /**
     * 获取当前时间（秒）
     */
    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds, e.g. 12 345 ms gives 12.
        return System.currentTimeMillis()/1000;
    }
}
