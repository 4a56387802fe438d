/*
 * Describes one data source for the picker, namely a loader id, the Uri to query and a search
 * field name, kept in package-private fields that the parcel wrapper reads and writes directly.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.net.Uri;

import org.parceler.Parcel;

@Parcel
public class ChoiceDataLoaderInfo {

    int loaderId;
    Uri uri;
    String searchField;

    public ChoiceDataLoaderInfo() {
    }

    public int getLoaderId() {
        return loaderId;
    }

    public String getSearchField() {
        return searchField;
    }

    public Uri getUri() {
        return uri;
    }

    public ChoiceDataLoaderInfo(int loaderId, String uri, String searchField) {
        this.loaderId = loaderId;
        this.searchField = searchField;
        this.uri = Uri.parse(uri);
    }
}
