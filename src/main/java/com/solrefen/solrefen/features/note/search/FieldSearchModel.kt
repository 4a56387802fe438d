/*
 * Parcelable search criterion for one custom field: its id, title and selected values. The setters
 * are private, so the constructors are the only way to fill the fields. selectedValuesText joins
 * the values with ", ", so ["A","B"] gives "A, B" and an empty list gives "".
 */
package com.solrefen.solrefen.features.note.search

import android.os.Parcel
import android.os.Parcelable

class FieldSearchModel() : Parcelable {
    var customFieldId: String = ""
        private set
    var customFieldTitle: String = ""
        private set
    var selectedValues: MutableList<String> = mutableListOf()
        private set

    val selectedValuesText: String
        get() = selectedValues.joinToString(", ")

    /**
     * Reads the fields in the order writeToParcel writes them. A null read becomes an empty string
     * or an empty list.
     */
    constructor(parcel: Parcel) : this() {
        customFieldId = parcel.readString() ?: ""
        customFieldTitle = parcel.readString() ?: ""
        selectedValues = parcel.createStringArrayList() ?: mutableListOf()
    }

    constructor(customFieldId: String, customFieldTitle: String, selectedValues: MutableList<String>) : this() {
        this.customFieldId = customFieldId
        this.customFieldTitle = customFieldTitle
        // Keeps the caller's list itself.
        this.selectedValues = selectedValues
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customFieldId)
        parcel.writeString(customFieldTitle)
        parcel.writeStringList(selectedValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this factory through the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FieldSearchModel> {
        override fun createFromParcel(parcel: Parcel): FieldSearchModel {
            return FieldSearchModel(parcel)
        }

        override fun newArray(size: Int): Array<FieldSearchModel?> {
            return arrayOfNulls(size)
        }
    }

}
