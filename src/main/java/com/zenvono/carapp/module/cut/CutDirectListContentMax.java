/*
 * Holds one price and one percentage, both kept as plain strings.
 */
package com.zenvono.carapp.module.cut;

public class CutDirectListContentMax {
	public String price;
	public String percentage;
}
