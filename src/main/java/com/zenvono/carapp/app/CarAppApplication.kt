/*
 * Sets up process-wide services when the app starts: Baidu statistics, JPush, the WeChat API, a
 * "user" preferences file, Model, and location and vibration handles. onCreate configures
 * statistics before calling super.onCreate(), then publishes the instance and the WeChat API
 * through companion properties that stay uninitialized until onCreate runs. initConfig loads
 * app.properties into one AppConfig and hands it to the config, app-instance and HTTP-client
 * singletons, registering header, user-agent and API interceptors and ProcessKiller as the exit
 * handler.
 */
package com.zenvono.carapp.app

import android.content.Context
import android.content.SharedPreferences
import android.os.Vibrator
import cn.jpush.android.api.JPushInterface
import com.baidu.mobstat.StatService
import com.zenvono.carapp.api.ApiInterceptor
import com.zenvono.carapp.config.CarHttpClientConfig
import com.zenvono.carapp.module.model.Model
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cynolia.comm.base.AppConfig
import com.cynolia.comm.base.ConfigManager
import com.cynolia.httpclient.HttpClientConfigHelper
import com.cynolia.widget.base.AppInstance
import com.cynolia.widget.base.CommonApplication
import com.cynolia.widget.base.UserAgentInterceptor
import com.cynolia.widget.base.interceptor.CommonHeaderInterceptor

/**
 * Application类
 */
class CarAppApplication : CommonApplication() {

    private lateinit var vibrator: Vibrator//震动声明
    private lateinit var context: Context
    private lateinit var preferences: SharedPreferences
    private lateinit var appHelper: LocationHelper


    companion object {
        /**
         * Reading this or wxApi before onCreate assigns it throws
         * UninitializedPropertyAccessException, since the property is lateinit.
         */
        lateinit var weiXinApi: IWXAPI//微信API

        /**
         * 获取微信的api
         */
        val wxApi: IWXAPI
            get() = weiXinApi

        /**
         * Set to this in onCreate only after super.onCreate() returns; private set keeps other
         * code from replacing it.
         */
        lateinit var instance: CarAppApplication
            private set
    }


    override fun onCreate() {
        //百度统计
        StatService.setDebugOn(false)
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")
        StatService.setStartType(true);
        StatService.autoTrace(this);
        StatService.setDebugOn(false)
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate()
        instance = this
        //激光推送
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        // The same app id string creates the API and registers it; the third argument asks the SDK
        // to check the app signature.
        weiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        weiXinApi.registerApp("YOUR_WECHAT_APP_ID")
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE)


        Model.getInstance().init(this)
        context = this

        //声明定位对象
        appHelper = LocationHelper(applicationContext)
        //声明震动对象
        vibrator = applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator


    }

    override fun onInitHook() {}

    override fun initConfig() {
        val config = AppConfig.Builder(applicationContext).setFile("app.properties").build()

        ConfigManager.getInstance().init(config)
        AppInstance.getInstance().init(config)
        HttpClientConfigHelper.getInstance().init(config)
        // Interceptors are added in this sequence: common headers, then user agent, then
        // ApiInterceptor.
        HttpClientConfigHelper.getInstance().addInterceptors(CommonHeaderInterceptor(), UserAgentInterceptor(), ApiInterceptor())
        HttpClientConfigHelper.getInstance().setHttpClientConfig(CarHttpClientConfig.create())
        AppInstance.getInstance().setExitHandler(ProcessKiller)
    }
}
