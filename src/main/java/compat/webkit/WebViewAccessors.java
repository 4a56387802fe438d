/*
 * Static forwarding calls to framework WebView and WebSettings for the current WebView package,
 * the safe browsing setting, and the attached clients.
 */
package compat.webkit;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewAccessors {

    /**
     * Needs no WebView instance and returns the package of the WebView implementation currently in
     * use.
     */
    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static boolean isSafeBrowsingEnabled(WebSettings it) {
        return it.getSafeBrowsingEnabled();
    }

    public static void setSafeBrowsingEnabled(WebSettings it, boolean b) {
        it.setSafeBrowsingEnabled(b);
    }

    public static WebViewClient getViewClient(WebView it) {
        return it.getWebViewClient();
    }

    public static WebChromeClient getChromeClient(WebView it) {
        return it.getWebChromeClient();
    }

}
