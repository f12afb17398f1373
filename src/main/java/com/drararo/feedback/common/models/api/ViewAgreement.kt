/*
 * Holds one agreement's title and content and flattens them into a parcel as two strings, title
 * first.
 */
package com.drararo.feedback.common.models.api

import android.os.Parcel
import android.os.Parcelable

class ViewAgreement(var title: String = "", var content: String = "") : Parcelable {
        /**
         * Reads title then content, matching writeToParcel; a null string read from the parcel
         * throws at the non-null assertion.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(content)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Static CREATOR that Android uses to rebuild instances and typed arrays.
         */
        companion object CREATOR : Parcelable.Creator<ViewAgreement> {
                override fun createFromParcel(parcel: Parcel): ViewAgreement {
                        return ViewAgreement(parcel)
                }

                override fun newArray(size: Int): Array<ViewAgreement?> {
                        return arrayOfNulls(size)
                }
        }
}
