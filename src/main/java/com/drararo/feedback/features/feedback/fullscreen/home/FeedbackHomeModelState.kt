/*
 * Holds the editable form data and submission progress of the feedback home screen, and lets it be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order and with the same encodings. Booleans travel as
 * ints, and the attachment Uris travel as a count followed by each Uri. CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package com.drararo.feedback.features.feedback.fullscreen.home

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class FeedbackHomeModelState(
    var productCode: String = "",
    var productLongName: String = "",
    var environment: String = "",
    var summaryPrefix: String = "",
    var isNoticeExpanded: Boolean = false,
    var isNoticeShowed: Boolean = true,
    var fullNameChanged: Boolean = false,
    var fullName: String = "",
    var emailChanged: Boolean = false,
    var emailAddress: String = "",
    var summary: String = "",
    var description: String = "",
    var attachments: List<Uri> = mutableListOf(),
    var attachmentsFilePath: MutableList<String> = mutableListOf(),
    var isAccepted: Boolean = false,
    var keyboardVisible: Boolean = false,
    var progressIndicatorCount: Int = 0,
    var saveStartedTime: Long = 0,
    var saveIssueComplete: Boolean = false,
    var saveAttachmentsComplete: Boolean = false,
    var feedbackSubmitted: Boolean = false,
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. The !! on each string and on the
     * path list holds because the matching properties are non-null types, so only non-null values
     * are ever written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Uri>().apply {
            // Reads the count written before the Uris, then reads that many entries. Any entry
            // that reads back null is skipped rather than added.
            parcel.readInt().let { size ->
                for (i in 0 until size) {
                    parcel.readParcelable<Uri>(FeedbackHomeModelState::class.java.classLoader)
                        ?.let { uri ->
                            add(uri)
                        }
                }
            }
        },
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCode)
        parcel.writeString(productLongName)
        parcel.writeString(environment)
        parcel.writeString(summaryPrefix)
        // Encodes true as 1 and false as 0. The constructor treats any nonzero int as true.
        parcel.writeInt(if (isNoticeExpanded) 1 else 0)
        parcel.writeInt(if (isNoticeShowed) 1 else 0)
        parcel.writeInt(if (fullNameChanged) 1 else 0)
        parcel.writeString(fullName)
        parcel.writeInt(if (emailChanged) 1 else 0)
        parcel.writeString(emailAddress)
        parcel.writeString(summary)
        parcel.writeString(description)
        // The size goes first so the reader knows how many Parcelables follow. The let only groups
        // the loop, and the Unit from writeInt is ignored.
        parcel.writeInt(attachments.size).let {
            attachments.forEach { attach ->
                parcel.writeParcelable(attach, flags)
            }
        }
        // Pairs with createStringArrayList on the read side.
        parcel.writeStringList(attachmentsFilePath)
        parcel.writeInt(if (isAccepted) 1 else 0)
        parcel.writeInt(if (keyboardVisible) 1 else 0)
        parcel.writeInt(progressIndicatorCount)
        parcel.writeLong(saveStartedTime)
        parcel.writeInt(if (saveIssueComplete) 1 else 0)
        parcel.writeInt(if (saveAttachmentsComplete) 1 else 0)
        parcel.writeInt(if (feedbackSubmitted) 1 else 0)
    }

    /**
     * Returns 0 because no special objects such as file descriptors are flagged.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so Android finds it as the Parcelable creator. newArray
     * returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<FeedbackHomeModelState> {
        override fun createFromParcel(parcel: Parcel): FeedbackHomeModelState =
            FeedbackHomeModelState(parcel)

        override fun newArray(size: Int): Array<FeedbackHomeModelState?> = arrayOfNulls(size)
    }
}
