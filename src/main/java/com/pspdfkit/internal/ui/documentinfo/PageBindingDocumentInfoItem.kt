/*
 * Holds a document's page binding as a parcelable info item. The constructor hands the superclass
 * its type, a localized title and the binding's string, getLabelValue turns the binding into a
 * localized label, and the item is hidden while the binding is UNKNOWN.
 */
package com.pspdfkit.internal.ui.documentinfo

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.pspdfkit.R
import com.pspdfkit.document.PageBinding
import com.pspdfkit.internal.utilities.LocalizationUtils

/** Page Binding of document. */
internal class PageBindingDocumentInfoItem : DocumentInfoItem, Parcelable {

    var currentPageBinding: PageBinding

    constructor(context: Context, currentPageBinding: PageBinding) : super(DocumentInfoItem.Type.PAGE_BINDING,
            LocalizationUtils.getString(context, R.string.pspdf__page_binding), currentPageBinding.toString(), true) {
        this.currentPageBinding = currentPageBinding
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Runs after super(parcel) has read the superclass fields, matching writeToParcel, which
        // writes the ordinal last; the ordinal is used as an index into PageBinding.values().
        currentPageBinding = PageBinding.values()[parcel.readInt()]
    }

    /**
     * Any binding besides LEFT_EDGE and RIGHT_EDGE, including UNKNOWN, falls to the unknown label.
     */
    override fun getLabelValue(context: Context): String = when (currentPageBinding) {
        PageBinding.LEFT_EDGE -> LocalizationUtils.getString(context, R.string.pspdf__page_binding_left_edge)
        PageBinding.RIGHT_EDGE -> LocalizationUtils.getString(context, R.string.pspdf__page_binding_right_edge)
        else -> LocalizationUtils.getString(context, R.string.pspdf__page_binding_unknown)
    }

    override fun isHidden(): Boolean = currentPageBinding == PageBinding.UNKNOWN

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(currentPageBinding.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<PageBindingDocumentInfoItem> {
        override fun createFromParcel(parcel: Parcel): PageBindingDocumentInfoItem {
            return PageBindingDocumentInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<PageBindingDocumentInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
