package com.solrefen.solrefen.features.note.details.detail;

import android.net.Uri;

import org.parceler.Parcel;

/**
 * What the "add new item" dialog needs to create an entry (a room, a category, ...) from a
 * picker: its type, title and error texts, and where it is read from and saved to.
 */
public final class AddNewItemModel {

    private AddNewItemModel() {
    }

    /**
     * Public fields and a no-arg constructor let the generated wrapper set each field directly.
     */
    @Parcel
    public static final class Request {
        public Uri parentItemUri;
        public String parentField;
        public String title;
        public String[] errorString;
        public Uri saveToUri;
        public int type;

        public Request(int type, String parentField, String title, String[] errorString, Uri parentItemUri, Uri saveToUri) {
            this.type = type;
            this.parentField = parentField;
            this.title = title;
            this.parentItemUri = parentItemUri;
            this.errorString = errorString;
            this.saveToUri = saveToUri;
        }

        /**
         * Used by the parcel reader, which fills every field afterwards.
         */
        public Request() {
        }
    }
}
