/*
 * Hosts a web page in a WebView that handles sign-in and task choice, moving credentials between
 * the page and AppSharedPreferences through JavaScript bridge methods. Intent extras build a
 * ReportWebPresenter, whose results come back through the ReportWebView callbacks as dialogs,
 * toasts or a finished activity. When a page from the configured site loads, stored credentials
 * are pushed in; the page then reports new credentials and page changes, which are saved, shown as
 * toolbar titles, or end in a task choice. With the "only_authorization" extra, results go back to
 * the caller instead of the presenter.
 */
package com.solrefen.solrefen.features.report.sendingreport

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.solrefen.solrefen.R
import com.solrefen.solrefen.core.BaseActivity
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.storages.AppSharedPreferences
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.DialogUtils
import org.json.JSONException
import org.json.JSONObject
import settings.AppSettings

class GBReportWebActivity : BaseActivity(), ReportWebView, ReportProcessingDialog.ReportProcessingDialogActions {
    companion object

    private var presenter: ReportWebPresenter? = null

    private class ReportWebChromeClient : WebChromeClient()

    override fun getLayoutId(): Int = R.layout.activity_gb_web_page

    override fun getContentView(): Nothing? = null

    override fun getLogTag(): String = "GBReportWebActivity"

    override fun showMessage(message: String?) {
        DialogUtils.showMessageDialog(this, message)
    }

    override fun showResultToast(isDelete: Boolean) {
        val message = if (isDelete) getString(R.string.report_was_sent) else getString(R.string.report_was_set_for_deletion)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showReportProcessing(reportActionResponse: ReportActionResponseModel?) {
        if (reportActionResponse != null) {
            ReportProcessingDialog.newInstance(reportActionResponse).show(supportFragmentManager, "ReportProcessingDialog")
        }
    }

    override fun finishWithResult() {
        val data = Intent()
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Called from ReportProcessingDialog after the user confirms; the loading dialog stays up
     * while the presenter retries the action.
     */
    override fun onRetryRequested() {
        showLoadingDialog("", getString(R.string.retrying))
        presenter?.retry(this)
    }

    override fun onCancelRequested() {
        toggleLoadingDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        // Missing extras fall back to a project template and launch type 0; the string and list
        // extras may be null and are passed on unchanged.
        val isProjectTemplate = intent.getBooleanExtra("isProjectTemplate", true)
        val templateId = intent.getStringExtra("templateId")
        val projectId = intent.getStringExtra("projectId")
        val meetingId = intent.getStringExtra("meetingId")
        val launchType = intent.getIntExtra("launchType", 0)
        val notesId = intent.getStringArrayListExtra("NOTE_TO_PRINT")
        presenter = ReportWebPresenter(isProjectTemplate, templateId, projectId, meetingId, launchType, notesId, this)
        presenter?.onCreate(savedInstanceState)

        setupWebView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter?.saveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = findViewById<WebView>(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = ReportWebChromeClient()
        // The page reaches the @JavascriptInterface methods below through the object named
        // "Android"; methods without that annotation cannot be called from the page.
        webView.addJavascriptInterface(this, "Android")
        webView.webViewClient = object : WebViewClient() {
            // Runs after each page load; credentials are pushed only when a token is saved, the
            // activity is not in authorization-only mode, and the loaded URL is on the configured
            // site.
            override fun onPageFinished(view: WebView?, url: String?) {
                val userToken = AppSharedPreferences.getInstance().getUserString("GB_TOKEN");
                if (!userToken.isNullOrEmpty() && !isAuthorizationOnly && isReportSiteUrl(url)) {
                    val creds = AppSharedPreferences.getInstance().getUserString("GB_CREDS")
                    // quote turns the stored JSON text into a quoted JavaScript string literal
                    // with quotes and backslashes escaped, so the page receives it as text.
                    val credsLiteral = JSONObject.quote(creds)
                    view?.evaluateJavascript("javascript:getCredsFromMobile($credsLiteral);") { _ -> }
                }
            }
        }
        webView.loadUrl(AppSettings.getInstance().webUrl)
    }

    private fun isReportSiteUrl(url: String?): Boolean {
        if (url == null) return false
        val base = Uri.parse(AppSettings.getInstance().webUrl)
        val page = Uri.parse(url)
        return base.scheme.equals(page.scheme, ignoreCase = true) &&
            base.host.equals(page.host, ignoreCase = true) &&
            base.port == page.port
    }
    /**
     * Only the presence of the extra counts; its value is never read.
     */
    private val isAuthorizationOnly: Boolean
        private get() = intent.hasExtra("only_authorization")

    /**
     * Only the text between the first and second ":-" is used. For a tail of
     * {\"authentication_header\":\"t\"}"} the last two characters are dropped and the result
     * parses as {"authentication_header":"t"}. Bad JSON or a missing header is logged, not thrown.
     */
    @JavascriptInterface
    fun onCredsReceived(message: String?) {
        if (message != null && message.isNotEmpty() && message.contains(":-")) {
            val parts = message.split(":-").toTypedArray()
            if (parts.size > 1) {
                try {
                    // The JSON follows ":-"; its last two characters are dropped and escaped quotes restored
                    val jsonString = if (parts[1].length > 2) parts[1].dropLast(2).replace("\\\"", "\"") else parts[1]
                    val creds = JSONObject(jsonString)
                    saveCredentials(creds)
                } catch (e: Exception) {
                    ApiLogger.errorThrowable(logTag, e)
                }
            }
        }
    }

    /**
     * getString throws when "authentication_header" is missing, so nothing is stored without a
     * token; GB_CREDS keeps the whole JSON that onPageFinished later sends back to the page.
     */
    @Throws(JSONException::class)
    private fun saveCredentials(creds: JSONObject?) {
        if (creds != null) {
            val token = creds.getString("authentication_header")
            AppSharedPreferences.getInstance().putString("GB_TOKEN", token)
            AppSharedPreferences.getInstance().putLong("GB_TOKEN_TIMESTAMP", System.currentTimeMillis())
            AppSharedPreferences.getInstance().putString("GB_CREDS", creds.toString())
            if (isAuthorizationOnly) {
                finishWithResult()
            }
        }
    }

    @JavascriptInterface
    @Throws(EntityException::class)
    fun onTaskSelected(message: String?) {
        handlePageMessage(message)
    }

    @JavascriptInterface
    @Throws(EntityException::class)
    fun onPageChange(message: String?) {
        handlePageMessage(message)
    }

    /**
     * The message must be a JSON object with a string "data" field; bad JSON or a missing field is
     * logged and ignored, and unknown values change nothing. Page names match ignoring case, while
     * the task check is case-sensitive.
     */
    @Throws(EntityException::class)
    private fun handlePageMessage(message: String?) {
        try {
            if (message != null) {
                val data = JSONObject(message).getString("data")
                if (data != null && data.isNotEmpty()) {
                    if (data.equals("Sign In Page", ignoreCase = true)) {

                        val title = if (isAuthorizationOnly) getString(R.string.gb_connect_title) else getString(R.string.ap_gb_login_title)
                        postTitle(title)
                    } else if (data.equals("Projects List Page", ignoreCase = true)) {
                        val title: String = getString(R.string.ap_gb_projects_title)
                        postTitle(title)
                    } else if (data.equals("Tasks List Page", ignoreCase = true)) {
                        val title: String = getString(R.string.ap_gb_task_title)
                        postTitle(title)
                    } else if (data.contains("Selected Task") && data.contains(":")) {
                        val parts = data.split(":").toTypedArray()
                        val token = AppSharedPreferences.getInstance().getUserString("GB_TOKEN")
                        if (parts.size > 1) {
                            val taskId = parts[1]
                            finishWithTask(taskId, token)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            ApiLogger.errorThrowable(logTag, e)
        }
    }

    /**
     * In authorization-only mode the task id goes back in the "gb_task" extra; otherwise the
     * presenter logs in and sends with the stored token, and nothing happens if there is no
     * presenter.
     */
    @Throws(EntityException::class)
    private fun finishWithTask(taskId: String, token: String) {
        if (isAuthorizationOnly) {
            val data = Intent()
            data.putExtra("gb_task", taskId)
            setResult(RESULT_OK, data)
            finish()
        } else {
            presenter?.let {
                showLoadingDialog("", getString(R.string.sending))
                it.login(taskId, token, this)
            }
        }
    }

    /**
     * Bridge methods run on a thread other than the main one, so the title change is posted to the
     * main looper.
     */
    private fun postTitle(title: String) {
        Handler(Looper.getMainLooper()).post { supportActionBar?.title = title }
    }
}
