/*
 * Body-type choice pairing a title String with an img String.
 */
package com.zenvono.carapp.module.buy;

public class SiftBodyListItem {
    public String title;
    public String img;
}
