/*
 * Holds the credentials screen's state (the stored credentials, the typed username and password,
 * and whether each field has been edited) and flattens it to a Parcel and back. writeToParcel and
 * createFromParcel must keep the same field order: stored credentials first, then username,
 * password and the two flags.
 */
package com.drararo.androidforwork.features.recovery

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.parcelableCreator

data class FrpCredentialsModelState(
    var storedfrpCredentials: FrpCredentials = FrpCredentials(),
    var username: String = "",
    var password: String = "",
    var isUsernameChanged: Boolean = false,
    var isPasswordChanged: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        storedfrpCredentials.writeToParcel(parcel, flags)
        parcel.writeString(username)
        parcel.writeString(password)
        // Booleans travel as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isUsernameChanged) 1 else 0)
        parcel.writeInt(if (isPasswordChanged) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FrpCredentialsModelState> {
        override fun createFromParcel(parcel: Parcel): FrpCredentialsModelState {
            return FrpCredentialsModelState(
                parcelableCreator<FrpCredentials>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FrpCredentialsModelState?> {
            return arrayOfNulls(size)
        }
    }
}
