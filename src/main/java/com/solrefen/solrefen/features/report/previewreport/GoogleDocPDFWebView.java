/*
 * Extends `WebView` to show a hosted document page. The view hides itself whenever a page starts
 * loading. When the page finishes, it waits briefly, runs a script that hides the page's toolbar
 * and sets a top margin on the document, then shows itself again and tells a listener. Load
 * progress reaches a listener only when the object registered for load events also implements the
 * progress interface.
 */
package com.solrefen.solrefen.features.report.previewreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrefen.solrefen.utils.ApiLogger;

public class GoogleDocPDFWebView extends WebView {

    private OnLoadUrlFinishedListener loadListener;
    private OnProgressChangedListener progressListener;

    /**
     * JavaScript is switched on because the script in `onPageFinished` runs through a
     * `javascript:` URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); // enable zoom controls.
        webSettings.setDisplayZoomControls(false); // hide zoom controls.
        setVerticalScrollBarEnabled(true); // enable vertical scroll bar.
    }

    public String getLogTag() {
        return "GoogleDocPDFWebView";
    }

    /**
     * There is one slot for each listener kind. A progress listener is filled only by casting the
     * object given here, and registering a plain listener does not clear an earlier progress
     * listener.
     */
    public void setOnLoadUrlFinished(OnLoadUrlFinishedListener listener) {
        loadListener = listener;

        if (listener instanceof OnProgressChangedListener)
            progressListener = ((OnProgressChangedListener) listener);
    }

    /**
     * This two-argument constructor, the one used when inflating from layout XML, uses default
     * style 0.
     */
    public GoogleDocPDFWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleDocPDFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configureWebView();

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ApiLogger.debug(getLogTag(), String.format("onPageFinished for URL %s", url));
                try {
                    // Blocks the callback's thread for 300 ms before the script runs; an interrupt
                    // is only logged and the script still runs.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    ApiLogger.warnReport(getLogTag(), "", e, false);
                }
                // The selectors expect elements with the roles toolbar and document. If the
                // toolbar is absent, the first call throws and the margin change after it is not
                // applied.
                loadUrl("javascript: function hideToolbar() { document.querySelector('div[role=\"toolbar\"]').style.visibility = \"hidden\" }; hideToolbar();"
                        + "function moveUpDocument() { document.querySelector('div[role=\"document\"]').style.marginTop = \"20px\" }; moveUpDocument();"
                );
                // Undoes the hiding done in `onPageStarted`, so the page appears only after the
                // script has run.
                setVisibility(View.VISIBLE);
                if (loadListener != null)
                    loadListener.onLoadFinished();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ApiLogger.debug(getLogTag(), "onPageStarted");
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every link is loaded in this same view; returning true tells the `WebView` the
            // navigation has been handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // Progress values from 0 to 100 are forwarded only when a progress listener was
        // registered.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressListener != null)
                    progressListener.onProgress(newProgress);
            }
        });

    }

    public interface OnLoadUrlFinishedListener {
        void onLoadFinished();
    }

    /**
     * Extends the load listener so that one object passed to `setOnLoadUrlFinished` can receive
     * both callbacks.
     */
    public interface OnProgressChangedListener extends OnLoadUrlFinishedListener {
        void onProgress(int newProgress);
    }

}
