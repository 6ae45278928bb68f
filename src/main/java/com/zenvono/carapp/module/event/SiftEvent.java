/*
 * Carries a set of filter values: the model and hot names, min/max pairs for age, mileage and
 * volume, and the standard, color id, box and seat values.
 */
package com.zenvono.carapp.module.event;

public class SiftEvent {
	public String modelName;
	public String hotName;
	public String minAge;
	public String maxAge;
	public String minMile;
	public String maxMile;
	public String minVolume;
	public String maxVolume;
	public String standardName;
	public String colorId;
	public String boxName;
	public String seatName;

	/**
	 * Each min/max pair is passed side by side with the min first. The range values stay strings
	 * here, and nothing checks that a min does not exceed its max.
	 */
	public SiftEvent(String modelName,String hotName,String minAge,String maxAge,String minMile,String maxMile,String minVolume,String maxVolume,String standardName
			,String colorId,String boxName,String seatName) {
		this.modelName=modelName;
		this.hotName=hotName;
		this.minAge=minAge;
		this.maxAge=maxAge;
		this.minMile=minMile;
		this.maxMile=maxMile;
		this.minVolume=minVolume;
		this.maxVolume=maxVolume;
		this.standardName=standardName;
		this.colorId=colorId;
		this.boxName=boxName;
		this.seatName=seatName;
	}
}
