/*
 * Carries the name of one chosen pay type as a string.
 */
package com.zenvono.carapp.module.event;

public class PayTypeEvent {
	public String payTypeName;

	public PayTypeEvent(String payTypeName) {
		this.payTypeName=payTypeName;
	}
}
