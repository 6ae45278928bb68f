/*
 * Carries a target tab name plus optional parameters; TargetEnum declares only Category.
 */
package com.zenvono.carapp.module.event

/**
 * description: 首页tab跳转事件
 */
class HomeTabChangeEvent {

    var tabName :String? = null
    var targetParams :HomeTabChangeParamsEvent ?= null

    enum class TargetEnum {
        Category//分类
    }
}
