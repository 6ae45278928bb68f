/*
 * Keys under which a channel is registered with the push layer, one per push service.
 */
package com.cynolia.push.constant;

/**
 * Push services a channel is registered under.
 */
public enum PushType {
    JPUSH,
    TENCENTXG
}
