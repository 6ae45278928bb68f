/*
 * Volume range held as min and max Strings; nothing enforces min not exceeding max.
 */
package com.zenvono.carapp.module.buy;

public class SiftVolumeListContent {
    public String min;
    public String max;
}
