/*
 * Carries a coupon's id, item id and name as three strings.
 */
package com.zenvono.carapp.module.event;

public class CouponEvent {
	public String id;
	public String itemId;
	public String name;

	public CouponEvent(String id,String itemId,String name) {
		this.id=id;
		this.itemId=itemId;
		this.name=name;
	}
}
