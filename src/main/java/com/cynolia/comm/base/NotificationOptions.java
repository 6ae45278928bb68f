/*
 * Immutable options made through the Builder; a builder that never calls setType yields UPDATE,
 * and setType(null) is passed through unchanged.
 */
package com.cynolia.comm.base;

/**
 * How a notification is shown.
 */
public class NotificationOptions {

    private final NotificationType type;

    private NotificationOptions(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    public static class Builder {
        private NotificationType type = NotificationType.UPDATE;

        public Builder setType(NotificationType type) {
            this.type = type;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(type);
        }
    }
}
