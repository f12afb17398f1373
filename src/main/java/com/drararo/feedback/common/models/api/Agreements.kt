/*
 * Defines a parcelable set of three optional agreements. Each field is written in the order eula,
 * terms of use, privacy policy, as a presence int followed by the agreement's own data when it is
 * present.
 */
package com.drararo.feedback.common.models.api

import android.os.Parcel
import android.os.Parcelable

data class Agreements(
        val eula: ViewAgreement? = null,
        val terms_of_use: ViewAgreement? = null,
        val privacy_policy: ViewAgreement? = null
) : Parcelable {
        /**
         * Reads in the same order writeToParcel writes; a flag of 0 gives null, and any other
         * value reads a nested agreement.
         */
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else ViewAgreement.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ViewAgreement.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ViewAgreement.CREATOR.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Example: with only privacy_policy set, the parcel holds 0, 0, 1, then its title
                // and content.
                if (eula == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        eula!!.writeToParcel(parcel, flags)
                }

                if (terms_of_use == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        terms_of_use!!.writeToParcel(parcel, flags)
                }

                if (privacy_policy == null) parcel.writeInt(0)
                else {
                        parcel.writeInt(1)
                        privacy_policy!!.writeToParcel(parcel, flags)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Naming the companion CREATOR exposes the static field that Android's Parcelable lookup
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<Agreements> {
                override fun createFromParcel(parcel: Parcel): Agreements {
                        return Agreements(parcel)
                }

                override fun newArray(size: Int): Array<Agreements?> {
                        return arrayOfNulls(size)
                }
        }
}
