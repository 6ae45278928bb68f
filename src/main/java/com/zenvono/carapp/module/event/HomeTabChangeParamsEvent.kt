/*
 * Immutable pair of a TargetEnum value and an optional string parameter.
 */
package com.zenvono.carapp.module.event

data class HomeTabChangeParamsEvent(val targetEnum : HomeTabChangeEvent.TargetEnum, val targetParam : String?)
