/*
 * A DBData subclass holding one region row, linked to its parent row by PARENT_ID.
 */
package com.zenvono.carapp.module.db;

import com.cynolia.widget.base.db.DBData;

public class AreaValue extends DBData {

    public String PARENT_ID;
    public String REGION_NAME;
    public String REGION_ID;
    public String REGION_TYPE;
    public String AGENCY_ID;
}
