/*
 * Each constant carries the id used to post and cancel its notification, and its name serves as
 * the channel id.
 */
package com.cynolia.comm.base;

/**
 * Kinds of notification; each has its own id and Android channel.
 */
public enum NotificationType {
    UPDATE(1);

    private final int id;

    NotificationType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
