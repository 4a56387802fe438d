/*
 * Reads the LicenseDurationRemaining and PlaybackDurationRemaining values from a DRM session's key
 * status map and returns them as a pair, with a fixed fallback for any value that is absent or not
 * a whole number.
 */
package app.drm;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

public final class LicenseDurations {
    public static Pair<Long, Long> getLicenseDurations(DrmSession drmSession) {
        Map<String, String> keyStatus = drmSession.queryKeyStatus();
        // A null status map gives a null pair, not a pair of fallbacks.
        if (keyStatus == null) {
            return null;
        }
        // For example, a map holding only LicenseDurationRemaining "3600" gives (3600,
        // -9223372036854775807).
        return new Pair<>(parseLongValue(keyStatus, "LicenseDurationRemaining"), parseLongValue(keyStatus, "PlaybackDurationRemaining"));
    }

    /**
     * Parses the value under the key, or returns -9223372036854775807 when it is missing or malformed.
     */
    private static long parseLongValue(Map<String, String> map, String str) {
        if (map != null) {
            try {
                String str2 = map.get(str);
                if (str2 != null) {
                    return Long.parseLong(str2);
                }
            } catch (NumberFormatException unused) {
            }
        }
        return -9223372036854775807L;
    }
}
