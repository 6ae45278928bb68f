/*
 * Enumerates recent-search kinds; NORMAL is the only constant declared.
 */
package com.zenvono.carapp.module.db

enum class SearchRecentType {

    /**
     * 普通搜索
     */
    NORMAL,

}
