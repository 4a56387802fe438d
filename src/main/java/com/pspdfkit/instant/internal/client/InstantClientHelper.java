/*
 * Rebuilds a server URL from only its scheme, host, port and path, which drops the query, fragment
 * and credentials; throws IllegalArgumentException when OkHttp cannot parse it.
 */
package com.pspdfkit.instant.internal.client;

import okhttp3.HttpUrl;

public class InstantClientHelper {
    public static String getCanonicalInstantServerUrl(String str) {
        HttpUrl parse = HttpUrl.parse(str);
        if (parse != null) {
            String encodedPath = parse.encodedPath();
            // addPathSegments splits on '/', so a leading slash would produce an empty first
            // segment.
            if (encodedPath.startsWith("/")) {
                encodedPath = encodedPath.substring(1);
            }
            return new HttpUrl.Builder().scheme(parse.scheme()).host(parse.host()).port(parse.port()).addPathSegments(encodedPath).toString();
        }
        throw new IllegalArgumentException("Server url is not a valid HTTP/HTTPS url: " + str);
    }
}
