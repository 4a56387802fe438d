/*
 * Static pass-throughs that read the URL and the main-frame flag from a framework
 * WebResourceRequest.
 */
package compat.webkit;

import android.net.Uri;
import android.webkit.WebResourceRequest;

public class WebResourceRequestUtil {

    public static Uri getRequestUrl(WebResourceRequest request){
        return request.getUrl();
    }

    public static boolean isMainFrameRequest(WebResourceRequest request) {
        return request.isForMainFrame();
    }
}
