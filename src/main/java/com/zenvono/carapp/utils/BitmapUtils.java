/*
 * Turns a Bitmap into a PNG byte array, and can free the bitmap afterwards.
 */
package com.zenvono.carapp.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * The bitmap as PNG bytes (e.g. a WeChat share thumbnail); recycles the bitmap when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress has written the pixels into the stream, so the
            // returned bytes do not depend on the bitmap.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
