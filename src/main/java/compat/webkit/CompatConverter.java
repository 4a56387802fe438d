/*
 * Converts between framework WebView objects and the InvocationHandler form used across the
 * support library boundary, and hands each conversion to the wrapped converter.
 */
package compat.webkit;

import android.webkit.SafeBrowsingResponse;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * A helper class for converting between Android Framework WebView API objects and support library
 * implementation objects.
 */
public class CompatConverter {
    private final WebkitToCompatConverterBoundaryInterface converter;

    public CompatConverter(WebkitToCompatConverterBoundaryInterface delegate) {
        converter = delegate;
    }

    /**
     * Interface -> SafeBrowsingResponse
     */
    public SafeBrowsingResponse toSafeBrowsingResponse(InvocationHandler impl) {
        // The converter returns a plain Object, so this cast throws ClassCastException if the
        // result is not a SafeBrowsingResponse.
        return (SafeBrowsingResponse) converter.convertSafeBrowsingResponse(impl);
    }

    /**
     * SafeBrowsingResponse -> Interface
     */
    public InvocationHandler toSafeBrowsingHandler(SafeBrowsingResponse response) {
        // This calls the same converter method name as above, and overload resolution on the
        // argument type selects the framework-to-handler direction.
        return converter.convertSafeBrowsingResponse(response);
    }


    /**
     * Interface -> WebMessagePort
     */
    public WebMessagePort toWebMessagePort(InvocationHandler impl) {
        return (WebMessagePort) converter.convertWebMessagePort(impl);
    }

    /**
     * Interface -> WebResourceError
     */
    public WebResourceError toWebResourceError(InvocationHandler impl) {
        // The same cast rule applies: a result that is not a WebResourceError throws
        // ClassCastException.
        return (WebResourceError) converter.convertWebResourceError(impl);
    }
    /**
     * WebResourceError -> Interface
     */
    public InvocationHandler toWebResourceErrorHandler(WebResourceError error) {
        return converter.convertWebResourceError(error);
    }
}
