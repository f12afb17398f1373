/*
 * Holds the fields of one problem report (product, environment, summary prefix, summary,
 * description and attached media) and flattens them into a Parcel so the state can be passed
 * between Android components. writeToParcel and createFromParcel must keep the same order: five
 * strings, then an attachment count followed by each Uri, then the list of file paths.
 */
package com.drararo.reportproblem.features.reportproblem.attachmedia

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ReportProblemModelState(
    var productCode: String = "",
    var environment: String = "",
    var summaryPrefix: String = "",
    var summary: String = "",
    var description: String = "",
    var attachments: ArrayList<Uri> = ArrayList(),
    var attachmentsFilePath: ArrayList<String> = ArrayList()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ReportProblemModelState> {
        override fun createFromParcel(parcel: Parcel): ReportProblemModelState {
            return ReportProblemModelState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<Uri>().apply {
                    // The count written before the Uris sets how many readParcelable calls follow,
                    // for example 2 means two reads.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // A Uri that reads back as null is skipped, so the rebuilt list can be
                        // shorter than the written count.
                        parcel.readParcelable<Uri>(ReportProblemModelState::class.java.classLoader)?.let {
                            this.add(
                                it
                            )
                        }
                    }
                },
                parcel.createStringArrayList() as ArrayList<String>,
            )
        }

        override fun newArray(size: Int): Array<ReportProblemModelState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, writeFlag: Int) {
        parcel.apply {
            writeString(productCode)
            writeString(environment)
            writeString(summaryPrefix)
            writeString(summary)
            writeString(description)
            // The size goes first so the reader knows where the Uri entries end and the string
            // list begins.
            writeInt(attachments.size)
            for (i in attachments.indices) {
                writeParcelable(attachments[i], writeFlag)
            }
            writeStringList(attachmentsFilePath)
        }
    }

}
