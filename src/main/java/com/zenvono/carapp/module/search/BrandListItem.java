/*
 * Holds one brand search result as its id and display name.
 */
package com.zenvono.carapp.module.search;

public class BrandListItem {
    public String id;
    public String name;
}
