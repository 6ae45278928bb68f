/*
 * Holds one series search result as its id and display name.
 */
package com.zenvono.carapp.module.search;

public class SeriesListItem {
    public String id;
    public String name;
}
