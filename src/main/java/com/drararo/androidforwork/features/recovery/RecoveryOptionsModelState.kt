/*
 * Holds the recovery screen's four on/off flags and writes them to a Parcel and reads them back,
 * so the screen state can be saved and restored.
 */
package com.drararo.androidforwork.features.recovery

import android.os.Parcel
import android.os.Parcelable

data class RecoveryOptionsModelState(
    var policiesEnabled: Boolean = true,
    var firewallEnabled: Boolean = true,
    var ltmVisible: Boolean = false,
    var ltmEnabled: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is stored as an int, 1 for true and 0 for false, in a fixed order that
        // createFromParcel must read in the same order.
        parcel.writeInt(if (policiesEnabled) 1 else 0)
        parcel.writeInt(if (firewallEnabled) 1 else 0)
        parcel.writeInt(if (ltmVisible) 1 else 0)
        parcel.writeInt(if (ltmEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RecoveryOptionsModelState> {
        override fun createFromParcel(parcel: Parcel): RecoveryOptionsModelState {
            // The reads follow the constructor order: policies, firewall, ltmVisible, ltmEnabled.
            // Any nonzero int reads back as true.
            return RecoveryOptionsModelState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RecoveryOptionsModelState?> {
            return arrayOfNulls(size)
        }
    }
}
