/*
 * One car record whose fields, including both prices and the id, are all strings.
 */
package com.zenvono.carapp.module.cut;

public class CutRecordListItem {
	public String carImg;
	public String name;
	public String mileage;
	public String price;
	public String customer_price;
	public String year;
	public String id;
}
