/*
 * Picks the page-chosen source for a URI by platform: the legacy variant below API level 24 and
 * the modern one from 24 on.
 */
package font.request;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class SourceFactory {
    public static PageSelectCallbacks.OnPageChosen createSource(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < 24) {
            return new PageSelectCallbacks.LegacyOnPageChosen(context, uri);
        }
        return new PageSelectCallbacks.ModernOnPageChosen(context, uri);
    }
}
