/*
 * Holds the shared identity, position and page fields of a note marker placed on a document, and
 * carries them across Parcel boundaries. writeToParcel and the Parcel constructor handle the same
 * eight fields in the same order. Subclasses extend this by calling super first and then appending
 * their own fields. Every parameter of the public constructor has a default, so subclasses can
 * call it with no arguments.
 */
package com.solrefen.solrefen.room.custommodels

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

open class BaseDocumentViewModelKt : Parcelable {
    var noteNumber: String = ""
    var subject: String = ""
    var positionX: Float = 0f
    var positionY: Float = 0f
    /**
     * Nullable; because it is written with writeParcelable, a null box comes back as null after
     * unparcelling.
     */
    var boundingBox: RectF? = null
    var noteId: String = ""
    var pageIndex: Int = 0

    /** Serialized drawing shapes as XML.  */
    var drawingShapesXml: String? = null

    constructor(
        noteNumber: String = "", subject: String = "",
        x: Float = 0f, y: Float = 0f,
        boundingBox: RectF? = null, noteId: String = "",
        pageIndex: Int = 0, drawingShapesXml: String? = null
    ) {
        this.noteNumber = noteNumber
        this.subject = subject
        this.positionX = x
        this.positionY = y
        this.boundingBox = boundingBox
        this.noteId = noteId
        this.pageIndex = pageIndex
        this.drawingShapesXml = drawingShapesXml
    }

    protected constructor(src: Parcel) {
        // The !! expects a non-null string; writeToParcel writes these three from non-null
        // properties, so a parcel it produced always holds one.
        noteNumber = src.readString()!!
        subject = src.readString()!!
        positionX = src.readFloat()
        positionY = src.readFloat()
        // This class's own class loader is used to rebuild the RectF.
        boundingBox = src.readParcelable<RectF?>(BaseDocumentViewModelKt::class.java.getClassLoader())
        noteId = src.readString()!!
        pageIndex = src.readInt()
        // Unlike the other strings, this one may be null, so it is read without !!.
        drawingShapesXml = src.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(noteNumber)
        dest.writeString(subject)
        dest.writeFloat(positionX)
        dest.writeFloat(positionY)
        dest.writeParcelable(boundingBox, flags)
        dest.writeString(noteId)
        dest.writeInt(pageIndex)
        dest.writeString(drawingShapesXml)
    }

    /**
     * Always builds the base type; subclasses declare their own CREATOR so that their extra fields
     * are read too.
     */
    class ParcelCreator : Parcelable.Creator<BaseDocumentViewModelKt?> {
        override fun createFromParcel(source: Parcel): BaseDocumentViewModelKt {
            return BaseDocumentViewModelKt(source)
        }

        override fun newArray(size: Int): Array<BaseDocumentViewModelKt?> {
            return arrayOfNulls<BaseDocumentViewModelKt>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
