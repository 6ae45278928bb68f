/*
 * Holds one vehicle search result: name, id and car image string.
 */
package com.zenvono.carapp.module.search;

public class VehiclesListItem {
    public String name;
    public String id;
    public String carImg;
}
