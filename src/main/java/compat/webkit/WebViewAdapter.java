/*
 * Forwards calls to the framework WebView, WebSettings, WebMessagePort and WebResourceError APIs,
 * and converts messages between framework and androidx compat forms. WebMessagePortImpl maps ports
 * in both directions for message conversion. The callback-registering methods wrap compat
 * callbacks in framework callback objects, so framework events reach androidx listeners as compat
 * types.
 */
package compat.webkit;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.WebMessagePortImpl;

public class WebViewAdapter {

    public static void postMessage(WebMessagePort port, WebMessage message) {
        port.postMessage(message);
    }

    public static void closePort(WebMessagePort it) {
        it.close();
    }

    /**
     * The data is copied as is, and the ports are mapped to framework ports by WebMessagePortImpl.
     * The hook call before it has no effect.
     */
    public static WebMessage toWebMessage(WebMessageCompat message) {
        DefaultHooks.doNothing();
        return WebMessageFactory.create(
                /* data = */ message.getData(),
                /* ports = */ WebMessagePortImpl.compatToPorts(message.getPorts())
        );
    }

    /**
     * This is the reverse of toWebMessage: the data is copied, and the framework ports are mapped
     * to compat ports.
     */
    public static WebMessageCompat fromWebMessage(WebMessage message) {
        return new WebMessageCompat(
                /* data = */ message.getData(),
                /* ports = */ WebMessagePortImpl.portsToCompat(message.getPorts())
        );
    }

    /**
     * The framework returns an array of two entangled ports; a message posted on one is received
     * on the other.
     */
    public static WebMessagePort[] createMessageChannel(WebView it) {
        return it.createWebMessageChannel();
    }

    public static void setOffscreenPreRaster(WebSettings it, boolean enable) {
        it.setOffscreenPreRaster(enable);
    }

    public static boolean isOffscreenPreRasterEnabled(WebSettings it) {
        return it.getOffscreenPreRaster();
    }

    /**
     * Each incoming framework message is wrapped before delivery: the port becomes a new
     * WebMessagePortImpl and the message goes through frameworkMessageToCompat, so the callback
     * sees only compat types.
     */
    public static void setMessageCallback(WebMessagePort port, WebMessagePortCompat.WebMessageCallbackCompat callback) {
        port.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort port, WebMessage message) {
                callback.onMessage(new WebMessagePortImpl(port),
                        WebMessagePortImpl.frameworkMessageToCompat(message));
            }
        });
    }

    /**
     * Behaves like setMessageCallback, except that the framework delivers messages on the given
     * handler's thread.
     */
    public static void setMessageCallbackOnHandler(WebMessagePort port, WebMessagePortCompat.WebMessageCallbackCompat callback, Handler handler) {
        port.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort port, WebMessage message) {
                callback.onMessage(new WebMessagePortImpl(port),
                        WebMessagePortImpl.frameworkMessageToCompat(message));
            }
        }, handler);
    }

    /**
     * Wraps the compat callback in a framework VisualStateCallback and forwards the request id
     * that the framework reports on completion.
     */
    public static void postVisualState(WebView it, long requestId, WebViewCompat.VisualStateCallback callback) {
        it.postVisualStateCallback(requestId, new WebView.VisualStateCallback() {
            @Override
            public void onComplete(long requestId) {
                callback.onComplete(requestId);
            }
        });
    }

    public static void postWebMessage(WebView it, WebMessage message, Uri targetOrigin) {
        it.postWebMessage(message, targetOrigin);
    }

    public static int getErrorCode(WebResourceError it) {
        return it.getErrorCode();
    }

    public static CharSequence getDescription(WebResourceError it) {
        return it.getDescription();
    }
}
