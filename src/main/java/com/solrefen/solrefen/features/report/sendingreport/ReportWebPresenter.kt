/*
 * Sends a report request for the chosen template to a task picked on the web target and passes the
 * outcome to a ReportWebView. login stores the task id and token and sends. retry sends again with
 * whatever is stored. onCreate and saveState carry both values through a Bundle, so retry still
 * has them after the screen is recreated. Each send builds its config from the constructor values
 * plus the stored task, and each of the three callbacks ends the wait through onCancelRequested
 * before it shows anything.
 */
package com.solrefen.solrefen.features.report.sendingreport

import android.content.Context
import android.os.Bundle
import com.solrefen.solrefen.features.report.action.ReportAction
import com.solrefen.solrefen.features.report.config.ReportActionConfigBuilder
import response.ReportItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Sends the report of the chosen template to the task picked on the web target: the task id and
 * its token go with the template, and the server makes and delivers the report.
 */
class ReportWebPresenter(
    private val isProjectTemplate: Boolean,
    private val templateId: String?,
    private val projectId: String?,
    private val meetingId: String?,
    private val launchType: Int,
    private val noteIds: List<String>?,
    private val view: ReportWebView
) {
    /**
     * Both are null until login sets them or onCreate restores them, so a retry before that passes
     * null for both to the builder.
     */
    private var taskId: String? = null
    private var token: String? = null

    /**
     * A null bundle on a first start leaves both null; after recreation they come back from the
     * keys that saveState wrote.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        taskId = savedInstanceState?.getString(KEY_TASK_ID)
        token = savedInstanceState?.getString(KEY_TOKEN)
    }

    fun saveState(outState: Bundle) {
        outState.putString(KEY_TASK_ID, taskId)
        outState.putString(KEY_TOKEN, token)
    }

    /**
     * The values are stored before sending, so a later retry or a saved state uses this task.
     */
    fun login(taskId: String, token: String?, context: Context) {
        this.taskId = taskId
        this.token = token
        sendReport(context)
    }

    /** Sends again to the task chosen last. */
    fun retry(context: Context) {
        sendReport(context)
    }

    private fun sendReport(context: Context) {
        // A null noteIds becomes an empty list, so the builder always gets a list; the template
        // flag is negated for the builder's first argument.
        val builder = ReportActionConfigBuilder(!isProjectTemplate, projectId)
            .withReportTemplateId(templateId)
            .withSelectedPointIds(noteIds ?: emptyList())
            .withItemId(meetingId)
            .withGbTask(taskId, token)
        // Each call passes a fresh random UUID string, so a retry never reuses the one from an
        // earlier send.
        ReportAction(context).sendReport(builder, UUID.randomUUID().toString(), object : ReportAction.ReportCallback {
            override fun onSuccess(data: String?) {
                view.onCancelRequested()
                view.showResultToast(true)
                view.finishWithResult()
            }

            override fun onResponse(response: ReportItem?) {
                view.onCancelRequested()
                // The timestamp is in UTC with no zone suffix: 14:05:09 UTC is written with the
                // time part T14:05:09.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                val now = format.format(Date())
                view.showReportProcessing(ReportActionResponseModel(now, response?.content))
            }

            override fun onError(message: String?) {
                view.onCancelRequested()
                view.showMessage(message)
            }
        })
    }

    companion object {
        private const val KEY_TASK_ID = "gb_task_id"
        private const val KEY_TOKEN = "gb_token"
    }
}
