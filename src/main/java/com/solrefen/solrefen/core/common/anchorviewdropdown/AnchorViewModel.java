/*
 * Holds a title, subtitle and arbitrary value for one dropdown entry and lets it travel in a
 * Parcel. The two strings are written and read in the same order, and the value goes through Java
 * serialization.
 */
package com.solrefen.solrefen.core.common.anchorviewdropdown;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AnchorViewModel<T> implements Parcelable {

    private String title;
    private String subtitle;
    private T value;

    public AnchorViewModel(String title, String subtitle, T value) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public T getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // The value must be Serializable or null, otherwise this cast throws ClassCastException
        // when the model is parceled.
        dest.writeSerializable((Serializable) this.value);
    }

    protected AnchorViewModel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        // Reads fields in the exact order writeToParcel wrote them; the cast to T is unchecked.
        this.value = (T) in.readSerializable();
    }

    public static final Creator<AnchorViewModel> CREATOR = new Creator<AnchorViewModel>() {
        @Override
        public AnchorViewModel createFromParcel(Parcel source) {
            return new AnchorViewModel(source);
        }

        @Override
        public AnchorViewModel[] newArray(int size) {
            return new AnchorViewModel[size];
        }
    };
}
