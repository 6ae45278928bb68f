/*
 * A DBData subclass with the same five region fields as AreaValue, each held as a string.
 */
package com.zenvono.carapp.module.db;

import com.cynolia.widget.base.db.DBData;

public class CompanyValue extends DBData {

    public String PARENT_ID;
    public String REGION_NAME;
    public String REGION_ID;
    public String REGION_TYPE;
    public String AGENCY_ID;
}
