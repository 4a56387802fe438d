/*
 * Holder for a stored document's name, URI, byte size and thumbnail dimensions, filled in by the
 * storage layer.
 */
package app.listeners;

import android.net.Uri;

public class StoredDocumentInfo {

    public String name;
    public Uri uri;
    public long byteSize;
    public int bigThumbWidth;
    public int bigThumbHeight;
    public int smallThumbWidth;
    public int smallThumbHeight;

    public StoredDocumentInfo() {

    }

    /**
     * True only when bigThumbHeight is exactly -100; zero or any other value counts as present.
     */
    public boolean isBigThumbMissing() {
        return this.bigThumbHeight == -100;
    }

    @Override
    public String toString() {
        return "StoredDocumentInfo{" +
                "name='" + name + '\'' +
                ", uri=" + uri +
                ", byteSize=" + byteSize +
                ", bigThumbWidth=" + bigThumbWidth +
                ", bigThumbHeight=" + bigThumbHeight +
                ", smallThumbWidth=" + smallThumbWidth +
                ", smallThumbHeight=" + smallThumbHeight +
                '}';
    }
}
