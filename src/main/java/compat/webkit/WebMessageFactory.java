/*
 * Builds a framework WebMessage from string data and a port array.
 */
package compat.webkit;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

public final class WebMessageFactory {

    public static WebMessage create(String data, WebMessagePort[] ports) {
        return new WebMessage(data, ports);
    }
}
