/*
 * Color choice with id, title and rgb, each stored as a String.
 */
package com.zenvono.carapp.module.buy;

public class SiftColorListItem {
    public String id;
    public String title;
    public String rgb;
}
