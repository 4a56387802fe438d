package com.solrefen.solrefen.features.report.sendingreport

/**
 * The screen that sends a report to the web target, as its presenter drives it.
 */
interface ReportWebView {
    fun showMessage(message: String?)

    fun showResultToast(isDelete: Boolean)

    fun showReportProcessing(reportActionResponse: ReportActionResponseModel?)

    fun finishWithResult()

    /** Ends the wait shown while a request runs. */
    fun onCancelRequested()
}
