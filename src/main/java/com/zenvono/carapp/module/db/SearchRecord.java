/*
 * A DBData subclass storing one search keyword, its search type and two time strings.
 */
package com.zenvono.carapp.module.db;

import com.cynolia.widget.base.db.DBData;

public class SearchRecord extends DBData {

    public String recentKeywords;
    public String searchType;
    public String visitTime;
    public String time;
}
