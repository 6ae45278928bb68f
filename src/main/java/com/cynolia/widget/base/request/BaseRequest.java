package com.cynolia.widget.base.request;

/**
 * Base of an app's request objects.
 */
public abstract class BaseRequest {
}
