/*
 * One status entry that pairs a price with a type, both as strings.
 */
package com.zenvono.carapp.module.evaluation;

public class EvaluationOfflineListItem {
	public String price;
	public String type;
}
