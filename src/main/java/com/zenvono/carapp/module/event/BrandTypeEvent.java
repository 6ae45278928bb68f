/*
 * Carries a chosen brand, series and model, each as an id plus a name, along with a combined title
 * and a price range with its label. The prices stay strings. The ten-string constructor assigns
 * values in the order given, so swapped arguments compile without any error.
 */
package com.zenvono.carapp.module.event;

public class BrandTypeEvent {
	public String brandId;
	public String brandName;
	public String seriesId;
	public String seriesName;
	public String modelId;
	public String modelName;
	public String allTitle;
	public String minPrice;
	public String maxPrice;
	public String priceName;

	public BrandTypeEvent(String brandId, String brandName, String seriesId, String seriesName, String modelId, String modelName, String allTitle, String minPrice, String maxPrice, String priceName) {
		this.brandId=brandId;
		this.brandName=brandName;
		this.seriesId=seriesId;
		this.seriesName=seriesName;
		this.modelId=modelId;
		this.modelName=modelName;
		this.allTitle=allTitle;
		this.minPrice=minPrice;
		this.maxPrice=maxPrice;
		this.priceName=priceName;
	}
}
