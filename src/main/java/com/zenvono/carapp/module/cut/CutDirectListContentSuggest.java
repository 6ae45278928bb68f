/*
 * A price and percentage pair, as strings, that fills the suggestMin field of
 * CutDirectListContent.
 */
package com.zenvono.carapp.module.cut;

public class CutDirectListContentSuggest {
	public String price;
	public String percentage;
}
