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
     * The base fields are read first, then the colour, in the order writeToParcel writes them.
     */
    private constructor(src: Parcel) : super(src) {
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
        super.writeToParcel(dest, flags)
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
