/*
 * Reads VersionedParcelable objects that are wrapped in ParcelImpl and stored in Bundles.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public class ParcelUtils {

    private ParcelUtils() {
    }

    public static <T extends VersionedParcelable> T unwrap(
            Parcelable parcelable) {
        // Only a ParcelImpl is accepted; any other Parcelable, including null, throws. The cast to
        // T is unchecked.
        if (parcelable instanceof ParcelImpl) {
            return (T) ((ParcelImpl) parcelable).getVersionedParcel();
        } else {
            throw new IllegalArgumentException("Invalid parcel");
        }
    }

    public static <T extends VersionedParcelable> T fromBundle(
            Bundle bundle, String key) {
        try {
            // The value under the key is expected to be a nested Bundle that holds the wrapper
            // under the inner key "a". The class loader is set so that the wrapper's class can be
            // resolved.
            Bundle tempBundle = bundle.getParcelable(key);
            if (tempBundle == null) return null;
            tempBundle.setClassLoader(ParcelUtils.class.getClassLoader());
            return unwrap(tempBundle.getParcelable("a"));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
