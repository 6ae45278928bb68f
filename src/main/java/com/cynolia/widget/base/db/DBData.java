package com.cynolia.widget.base.db;

import java.io.Serializable;

/**
 * Base of the rows the app keeps in its database.
 */
public abstract class DBData implements Serializable {
}
