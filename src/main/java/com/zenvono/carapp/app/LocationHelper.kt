/*
 * Does all its work in the constructor, synchronously on the calling thread. It loads the
 * GDLocation record and asks LocationManager for the last fix from GPS, falling back to the
 * network provider. It then writes that fix's coordinates back into the record as strings under
 * the same key. Nothing changes unless a record already exists, the service is available,
 * fine-location permission is granted and some provider has a cached fix.
 */
package com.zenvono.carapp.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.support.v4.content.ContextCompat
import com.zenvono.carapp.module.model.GDLocation
import xiaofei.library.datastorage.DataStorageFactory

/**
 * Moves the stored position (GDLocation) to the device's last known one at start, when the app
 * may read it, so that distances to shops are measured from where the user is.
 */
class LocationHelper(context: Context) {

    init {
        val storage = DataStorageFactory.getInstance(context, DataStorageFactory.TYPE_DATABASE)
        val stored = storage.load(GDLocation::class.java, "GDLocation")
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (stored != null && manager != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastKnownLocation requests no new fix and can return null, and it throws without
            // the location permission, which is why the check above comes first.
            val last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (last != null) {
                stored.longitude = last.longitude.toString()
                stored.latitude = last.latitude.toString()
                storage.storeOrUpdate(stored, "GDLocation")
            }
        }
    }
}
