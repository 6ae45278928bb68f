/*
 * Paged wrapper: String pages, String hasNextPage, and a list of LookCarLikeListItem.
 */
package com.zenvono.carapp.module.carDetails;

import java.util.ArrayList;

public class LookCarLikeListContent {
    public String pages;
    public String hasNextPage;
    public ArrayList<LookCarLikeListItem> list;
}
