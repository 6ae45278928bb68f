/*
 * Paged wrapper: pages and hasNextPage are Strings, list holds BuySiftListItem entries.
 */
package com.zenvono.carapp.module.buy;

import java.util.ArrayList;

public class BuySiftListContent {
    public String pages;
    public String hasNextPage;
    public ArrayList<BuySiftListItem> list;
}
