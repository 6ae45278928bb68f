/*
 * Replaces AppCompatImageView.setImageURI under Robolectric: the Uri's file is decoded with
 * BitmapFactory, and the result is set on the real view as a bitmap.
 */
package com.zenvono.carapp.evaluation;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * Shows a file Uri's image as a device does. Robolectric's legacy graphics decode none through
 * ImageDecoder (and closing its file descriptor needs java.io opened on Java 17), so the file is
 * read with BitmapFactory instead. The app's layouts make AppCompatImageViews.
 */
@Implements(AppCompatImageView.class)
public class ShadowFileImageView extends ShadowView {

    @RealObject
    private ImageView realImageView;

    @Implementation
    protected void setImageURI(Uri uri) {
        // Only the Uri's path is read, so the Uri is treated as a local file. If the file can't be
        // decoded, decodeFile returns null, and the view is then given no bitmap.
        realImageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
    }
}
