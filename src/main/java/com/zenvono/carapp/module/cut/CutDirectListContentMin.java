/*
 * Holds one price and one percentage as strings, shaped like CutDirectListContentMax.
 */
package com.zenvono.carapp.module.cut;

public class CutDirectListContentMin {
	public String price;
	public String percentage;
}
