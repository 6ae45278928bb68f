/*
 * OkHttp interceptor that replaces each request's User-Agent header with a string built from the
 * product name, app version name and code, Android release, device brand and model, and default
 * locale language. The same string is also logged at verbose level for each request.
 */
package com.cynolia.widget.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cynolia.comm.base.util.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor{
        private final String headerName = "User-Agent";
        private String userAgent;

        @Override
        public Response intercept(Chain chain) throws IOException {
                Logger.verbose("UserAgent: ",
                        buildUserAgent());
                // Removing before adding leaves exactly one User-Agent header, overriding any set
                // earlier in the chain.
                Request request = chain.request().newBuilder()
                        .removeHeader(headerName)
                        .addHeader(headerName, buildUserAgent())
                        .build();
                return chain.proceed(request);
        }

        private String buildUserAgent() {
                // Returns the userAgent field when it is non-empty; otherwise builds the string
                // anew on each call.
                if (!TextUtils.isEmpty(userAgent)) {
                        return userAgent;
                }
                // With product Demo, version 1.2, code 12, Android 9 and English, the result looks
                // like Demo/1.2/12 (Android;9;Brand;Model;en).
                StringBuilder userAgent = new StringBuilder();
                userAgent.append(WidgetManager.getInstance()
                        .getProductName());
                userAgent.append("/");
                userAgent.append(getVersionName());
                userAgent.append("/");
                userAgent.append(getVersionCode());
                userAgent.append(" (");
                userAgent.append("Android;");
                userAgent.append(Build.VERSION.RELEASE + ";");
                userAgent.append(Build.BRAND + ";");
                userAgent.append(Build.MODEL + ";");
                userAgent.append(Locale.getDefault()
                        .getLanguage() + ")");
                return userAgent.toString();
        }

        /**
         * Returns null when the package manager cannot find this app's package; both version
         * getters test for that.
         */
        private PackageInfo getPackageInfo() {
                PackageInfo info = null;
                try {
                        info =
                                WidgetManager.getInstance().getContext().getPackageManager()
                                        .getPackageInfo(WidgetManager.getInstance().getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
                } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                }
                return info;
        }

        private String getVersionName() {
                // Without package info the name is empty and the code falls back to 0, so the
                // string starts like Demo//0.
                return getPackageInfo() != null ? getPackageInfo().versionName : "";
        }

        private int getVersionCode() {
                return getPackageInfo() != null ? getPackageInfo().versionCode : 0;
        }

}
