/*
 * Groups the min, max and suggested-minimum price entries of one response.
 */
package com.zenvono.carapp.module.cut;

public class CutDirectListContent {
	public CutDirectListContentMin min;
	public CutDirectListContentMax max;
	public CutDirectListContentSuggest suggestMin;
}
