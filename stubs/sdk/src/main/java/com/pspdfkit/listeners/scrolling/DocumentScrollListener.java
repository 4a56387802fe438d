package com.pspdfkit.listeners.scrolling;

/**
 * Stand-in for the PDF SDK's DocumentScrollListener (the SDK is not served by any registry).
 */
public interface DocumentScrollListener {

    void onScrollStateChanged(ScrollState state);

    void onDocumentScrolled(int currX, int currY, int oldX, int oldY, int maxX, int maxY);
}
