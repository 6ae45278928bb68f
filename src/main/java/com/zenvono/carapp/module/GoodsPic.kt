/*
 * A Parcelable holder for a picture's nullable domain and uri strings; CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package com.zenvono.carapp.module

import android.os.Parcel
import android.os.Parcelable

class GoodsPic() :Parcelable{

    /**
     * Reads fields in the same order writeToParcel writes them, domain then uri; changing either
     * order alone would swap the two values.
     */
    constructor(parcel: Parcel) : this() {
        domain = parcel.readString()
        uri = parcel.readString()
    }

    var domain :String?= null
    var uri :String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        parcel.writeString(uri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsPic> {
        override fun createFromParcel(parcel: Parcel): GoodsPic {
            return GoodsPic(parcel)
        }

        override fun newArray(size: Int): Array<GoodsPic?> {
            return arrayOfNulls(size)
        }
    }
}
