/*
 * Shows an admin console page in a WebView inside the drawer base activity. setupDrawer creates
 * the presenter with a user repository, sets the title, configures the WebView and then asks the
 * presenter to load. The presenter drives the page through postWebData and showProgress, and the
 * progress footer is hidden whenever a page finishes loading.
 */
package com.solrefen.solrefen.features.settings.adminconsole;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.databinding.WebDrawerBinding;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;

import adminconsole.AdminConsolePresenter;
import adminconsole.AdminConsolePresenterImpl;
import adminconsole.AdminConsoleView;

public class AdminConsoleActivity extends BaseActivityWithDrawer implements AdminConsoleView {

    /**
     * Starts with a fixed tag; getLogTag derives one from the runtime class only when this field
     * has been set to null.
     */
    protected String logTag = "AdminConsoleActivity";
    private AdminConsolePresenter presenter;
    private WebDrawerBinding binding;

    /**
     * Sends postData as the body of a POST request to url and shows the response in the WebView.
     */
    @Override
    public void postWebData(String url, byte[] postData) {
        binding.webView.postUrl(url, postData);
    }

    /**
     * Layouts without the footer view leave this call without effect.
     */
    @Override
    public void showProgress(boolean show) {
        if (binding.footerLayout != null) {
            binding.footerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getContentId() {
        return binding.contentLayout.getId();
    }

    @Override
    protected int getDrawerLayoutId() {
        return binding.drawer.getId();
    }

    @Override
    protected int getLeftMenuId() {
        return binding.navHeader.menuView.getId();
    }

    @Override
    protected int getToolbarId() {
        return binding.toolbar.getId();
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_drawer;
    }

    /**
     * JavaScript is enabled for the loaded pages. Link navigations are loaded back into the same
     * WebView, and returning true tells it the request has been handled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(false);
            }
        });
        binding.webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * initWebView runs before loadAdminConsole so the client and the JavaScript setting already
     * apply to the first page the presenter requests.
     */
    @Override
    protected void setupDrawer() {
        super.setupDrawer();

        createPresenter();

        setTitle(getTitleResId());

        initWebView();

        presenter.loadAdminConsole();
    }

    /**
     * Protected so a subclass can show another title on the same screen.
     */
    protected int getTitleResId() {
        return R.string.admin_console_title;
    }

    protected void createPresenter() {
        presenter = new AdminConsolePresenterImpl(this, new UserRepositoryKt());
    }

    /**
     * The binding is inflated before super.onCreate, because the base class calls
     * getContentView and the id getters during its own setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = WebDrawerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }
}
