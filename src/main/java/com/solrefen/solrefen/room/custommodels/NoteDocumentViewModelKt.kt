package com.solrefen.solrefen.room.custommodels

import android.os.Parcel
import android.os.Parcelable
import com.solrefen.solrefen.utils.ColorUtils

open class NoteDocumentViewModelKt : BaseDocumentViewModelKt, Parcelable {
    private var color: String? = null


    constructor(color: String? = null) {
        this.color = color
    }

    /**
     * Only the colour is restored; the base fields stay at their defaults, because writeToParcel
     * writes only the colour.
     */
    private constructor(src: Parcel) {
        color = src.readString()
    }

    fun setColor(color: String?) {
        this.color = color
    }

    fun getColorIndex(): Int {
        // The hex string, which may be null, is converted to an int by ColorUtils on each call
        // and is not cached.
        return ColorUtils.parseHexColor(color)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
    }

    class ParcelCreator : Parcelable.Creator<NoteDocumentViewModelKt?> {
        override fun createFromParcel(source: Parcel): NoteDocumentViewModelKt {
            return NoteDocumentViewModelKt(source)
        }

        override fun newArray(size: Int): Array<NoteDocumentViewModelKt?> {
            return arrayOfNulls<NoteDocumentViewModelKt>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
