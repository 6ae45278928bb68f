/*
 * Logs a warning under the PullToRefresh tag that names a deprecated attribute and its
 * replacement.
 */
package com.cynolia.widget.base;

import com.cynolia.comm.base.util.Logger;

public class DeprecatedAttrLogger {

	public static void warnDeprecatedAttr(String deprecatedAttr, String newAttr) {
		Logger.warn("PullToRefresh", "You're using the deprecated "
				+ deprecatedAttr + " attr, please switch over to " + newAttr);
	}
}
