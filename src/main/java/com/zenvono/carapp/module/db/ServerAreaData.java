/*
 * Plain holder for one region row: its own id, its parent's id, a name, a type and an agency id,
 * all strings. The fields are public and also have getters and setters, so callers can read and
 * write them either way. The only way to create an instance is the five-argument constructor.
 */
package com.zenvono.carapp.module.db;

public class ServerAreaData {

    public String REGION_ID;
    public String PARENT_ID;
    public String REGION_NAME;
    public String REGION_TYPE;
    public String AGENCY_ID;

    public String getREGION_ID() {
        return REGION_ID;
    }

    public void setREGION_ID(String REGION_ID) {
        this.REGION_ID = REGION_ID;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String REGION_NAME) {
        this.REGION_NAME = REGION_NAME;
    }

    public String getREGION_TYPE() {
        return REGION_TYPE;
    }

    public void setREGION_TYPE(String REGION_TYPE) {
        this.REGION_TYPE = REGION_TYPE;
    }

    public String getAGENCY_ID() {
        return AGENCY_ID;
    }

    public void setAGENCY_ID(String AGENCY_ID) {
        this.AGENCY_ID = AGENCY_ID;
    }

    /**
     * Takes REGION_ID before PARENT_ID. All five parameters are strings, so swapped arguments
     * still compile. Declaring this constructor means the class has no no-argument constructor.
     */
    public ServerAreaData(String REGION_ID, String PARENT_ID, String REGION_NAME, String REGION_TYPE, String AGENCY_ID) {
        this.REGION_ID = REGION_ID;
        this.PARENT_ID = PARENT_ID;
        this.REGION_NAME = REGION_NAME;
        this.REGION_TYPE = REGION_TYPE;
        this.AGENCY_ID = AGENCY_ID;
    }
}
