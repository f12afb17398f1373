/*
 * Holds the two checkbox flags of the wipe-device confirmation and lets them travel in a Parcel.
 */
package com.drararo.androidforwork.features.recovery

import android.os.Parcel
import android.os.Parcelable

data class WipeDeviceConfirmModelState(
    var isEraseExternalStorage: Boolean = false,
    var isWarningAcknowledged: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag is written as an int, 1 or 0, and createFromParcel reads them back in this
        // same order, so swapping either side would cross the two flags.
        parcel.writeInt(if (this.isEraseExternalStorage) 1 else 0)
        parcel.writeInt(if (this.isWarningAcknowledged) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WipeDeviceConfirmModelState> {
        override fun createFromParcel(parcel: Parcel): WipeDeviceConfirmModelState =
            WipeDeviceConfirmModelState(
                (parcel.readInt() != 0),
                (parcel.readInt() != 0)
            )

        override fun newArray(size: Int): Array<WipeDeviceConfirmModelState?> =
            arrayOfNulls(size)
    }
}
