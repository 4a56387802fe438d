/*
 * Adds a template type code and a form status to the base document model; both are fixed at
 * construction and are written to the parcel after the base fields.
 */
package com.solrefen.solrefen.room.custommodels

import android.os.Parcel
import android.os.Parcelable
import app.formreport.RiskCategory

open class FormDocumentViewModelKt : BaseDocumentViewModelKt, Parcelable {

    /**
     * Kept as a raw int code; getTemplateType turns it into a RiskCategory on each call.
     */
    private val templateType: Int
    private val formStatus: Int

    /**
     * Implicitly calls the base constructor with all its defaults, so the base fields start empty
     * or zero and are set later through their properties.
     */
    constructor(templateType: Int = 0, formStatus: Int = 0) {
        this.templateType = templateType
        this.formStatus = formStatus
    }

    /**
     * The base fields are read first, then the two ints, in the order writeToParcel writes them.
     */
    private constructor(src: Parcel) : super(src) {
        templateType = src.readInt()
        formStatus = src.readInt()
    }

    fun getFormStatus(): Int {
        return formStatus
    }

    fun getTemplateType(): RiskCategory {
        // The conversion is done afresh on every call; the default code 0 is passed to fromCode
        // unchanged.
        return RiskCategory.fromCode(templateType)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match the Parcel constructor: base fields, templateType, then formStatus.
        super.writeToParcel(dest, flags)
        dest.writeInt(templateType)
        dest.writeInt(formStatus)
    }

    class ParcelCreator : Parcelable.Creator<FormDocumentViewModelKt?> {
        override fun createFromParcel(source: Parcel): FormDocumentViewModelKt {
            // Goes through the private Parcel constructor, which reads the base fields via super
            // before the two ints.
            return FormDocumentViewModelKt(source)
        }

        override fun newArray(size: Int): Array<FormDocumentViewModelKt?> {
            return arrayOfNulls<FormDocumentViewModelKt>(size)
        }
    }

    companion object {
        /**
         * This CREATOR is found on this class in place of the base one, so unparcelling a
         * FormDocumentViewModelKt also reads its two extra ints.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
