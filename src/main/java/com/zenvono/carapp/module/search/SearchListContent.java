/*
 * Groups the four kinds of search results (brands, outlets, series and vehicles) into one payload.
 */
package com.zenvono.carapp.module.search;

import java.util.ArrayList;

public class SearchListContent {
    public ArrayList<BrandListItem> brands;
    public ArrayList<OutletsListItem> outlets;
    public ArrayList<SeriesListItem> series;
    public ArrayList<VehiclesListItem> vehicles;
}
