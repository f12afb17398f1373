/*
 * Parcelable state holding one flag, written as the int 1 or 0 and read back as true for any
 * nonzero value.
 */
package com.drararo.reportproblem.features.turnonpermission

import android.os.Parcel
import android.os.Parcelable

data class TurnOnPermissionModelState(var isNextButtonEnabled: Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads exactly this one int, so writes and reads must stay in the same
        // order.
        parcel.writeInt(if (isNextButtonEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TurnOnPermissionModelState> {
        override fun createFromParcel(parcel: Parcel): TurnOnPermissionModelState {
            return TurnOnPermissionModelState(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TurnOnPermissionModelState?> {
            return arrayOfNulls(size)
        }
    }
}
