/*
 * One vehicle's name, license, time and mileage, with a list of price/type status entries.
 */
package com.zenvono.carapp.module.evaluation;

import java.util.ArrayList;

public class EvaluationSystemListContent {
	public String name;
	public String license;
	public String time;
	public String mileage;
	public ArrayList<EvaluationSystemListItem> status;
}
