/*
 * Person row with id, img, name and star, the star value kept as a String.
 */
package com.zenvono.carapp.module.carDetails;

public class MoreManListItem {
    public String id;
    public String img;
    public String name;
    public String star;
}
