/*
 * Stores the drawing for one page as both an xml string and a json string, with the page index.
 * Equality and hashing depend on xml alone.
 */
package com.solrefen.solrefen.features.note.addnote;

import androidx.annotation.Nullable;

import org.parceler.Parcel;

@Parcel
public class DrawingData {
    /**
     * Default tag value; because it is parcelled, a restored object may carry null here, which
     * getLogTag replaces.
     */
    protected String TAG = "DrawingXML";
    public String xml;
    public String json;
    public int pageIndex;

    public DrawingData() {

    }

    public DrawingData(String xml, String json, int pageIndex) {
        this.xml = xml;
        this.json = json;
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // json and pageIndex are ignored, so two drawings with the same xml are equal even on
        // different pages. The xml field must be non-null on the receiving object.
        return obj instanceof DrawingData &&
                xml.equals(((DrawingData) obj).xml);
    }

    @Override
    public int hashCode() {
        return xml.hashCode();
    }

    public String getLogTag() {
        if (TAG == null) TAG = this.getClass().getSimpleName();
        return TAG;
    }
}
