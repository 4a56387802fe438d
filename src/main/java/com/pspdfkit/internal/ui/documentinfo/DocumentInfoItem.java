/*
 * Holds one typed, titled value of the document info screen with an editable flag, and makes it
 * Parcelable so it can be written to a Parcel and rebuilt. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order: type ordinal, title, value, then
 * editable as an int.
 */
package com.pspdfkit.internal.ui.documentinfo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/** One entry of a document info group: a titled value of one {@link Type}. */
public class DocumentInfoItem implements Parcelable {

    /** What an item shows. */
    public enum Type {
        TITLE,
        AUTHOR,
        SUBJECT,
        KEYWORDS,
        PAGE_BINDING,
        CREATION_DATE,
        MODIFICATION_DATE,
        CREATOR,
        PRODUCER,
        NUMBER_OF_PAGES,
        FILE_SIZE
    }

    private final Type type;
    private final String title;
    private final String value;
    private final boolean editable;

    public DocumentInfoItem(Type type, String title, String value, boolean editable) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.editable = editable;
    }

    protected DocumentInfoItem(Parcel parcel) {
        // The ordinal indexes Type.values(), so the enum order must match between the writer and
        // the reader; for example, ordinal 2 reads back as SUBJECT.
        this.type = Type.values()[parcel.readInt()];
        this.title = parcel.readString();
        this.value = parcel.readString();
        // Editable was written as 1 or 0, and any nonzero int reads back as true.
        this.editable = parcel.readInt() != 0;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /** The value as shown. */
    public String getLabelValue(Context context) {
        return value;
    }

    /** An item without a value is hidden outside editing mode. */
    public boolean isHidden() {
        // Both null and the empty string count as no value, while a value of a single space is not
        // hidden.
        return value == null || value.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type.ordinal());
        parcel.writeString(title);
        parcel.writeString(value);
        parcel.writeInt(editable ? 1 : 0);
    }

    public static final Parcelable.Creator<DocumentInfoItem> CREATOR = new Parcelable.Creator<DocumentInfoItem>() {
        @Override
        public DocumentInfoItem createFromParcel(Parcel parcel) {
            return new DocumentInfoItem(parcel);
        }

        @Override
        public DocumentInfoItem[] newArray(int size) {
            return new DocumentInfoItem[size];
        }
    };
}
