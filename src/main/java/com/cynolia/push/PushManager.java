/*
 * Lazily creates one shared push manager that holds the product configuration through BaseManager
 * and a map from push type to channel. Callers fill the map through getChannels, and PushNotifier
 * reads it when sending. validate rejects a configuration whose product name ProductType.fromName
 * turns into UNKNOWN.
 */
package com.cynolia.push;

import java.util.HashMap;

import com.cynolia.comm.base.BaseConfig;
import com.cynolia.comm.base.BaseManager;
import com.cynolia.push.constant.ProductType;
import com.cynolia.push.constant.PushType;

/**
 * 消息推送处理管理器
 */

public class PushManager extends BaseManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PushManager instance = null;
    private HashMap<PushType, PushChannel> channels = new HashMap<>();

    protected PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }



    @Override
    public synchronized void init(BaseConfig config) {
        super.init(config);
    }


    // 返回应用类型
    public ProductType getProductType() {
        return ProductType.fromName(super.getProductName());
    }

    // 返回消息渠道
    public HashMap<PushType, PushChannel> getChannels() {
        // Returns the live map, not a copy, so entries put here are the ones PushNotifier looks
        // up.
        return channels;
    }



    @Override
    protected void validate() {
        super.validate();

        if (getProductType() == ProductType.UNKNOWN) {
            throw new IllegalStateException("MicPush productName must not null,please init");
        }

    }
}
