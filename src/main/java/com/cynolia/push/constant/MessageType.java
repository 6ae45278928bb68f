/*
 * Lists the message kinds a push channel can be asked about; UPDATE is the only one.
 */
package com.cynolia.push.constant;

/**
 * Kinds of pushed message a channel may support.
 */
public enum MessageType {
    UPDATE
}
