/*
 * Carries one picked document's id, name, relative path, version, page count, MIME type and size
 * from the picker back to its caller inside a Parcel. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order and types; adding a field means changing
 * both, or every later value is read from the wrong position.
 */
package com.solrefen.solrefen.features.document.treeview.pickerpopup;

import android.os.Parcel;
import android.os.Parcelable;

public class PickedDocument implements Parcelable {
    private String documentId;
    private String documentName;
    private String relativePath;
    private int version;
    private int pageCount;
    private String mimeType;
    private int fileSize;

    protected PickedDocument(Parcel in) {
        documentId = in.readString();
        documentName = in.readString();
        relativePath = in.readString();
        version = in.readInt();
        pageCount = in.readInt();
        mimeType = in.readString();
        fileSize = in.readInt();
    }

    public PickedDocument(String documentId, String documentName, String relativePath, int version, int pageCount, String mimeType, int fileSize) {
        this.documentId = documentId;
        this.documentName = documentName;
        this.relativePath = relativePath;
        this.version = version;
        this.pageCount = pageCount;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
    }

    /**
     * Android uses this creator to rebuild each element of the "documents" list the picker
     * returns.
     */
    public static final Creator<PickedDocument> CREATOR = new Creator<PickedDocument>() {
        @Override
        public PickedDocument createFromParcel(Parcel in) {
            return new PickedDocument(in);
        }

        @Override
        public PickedDocument[] newArray(int size) {
            return new PickedDocument[size];
        }
    };

    public String getDocumentId() {
        return documentId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getDocumentName() {
        return documentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly.
        dest.writeString(documentId);
        dest.writeString(documentName);
        dest.writeString(relativePath);
        dest.writeInt(version);
        dest.writeInt(pageCount);
        dest.writeString(mimeType);
        dest.writeInt(fileSize);
    }


}
