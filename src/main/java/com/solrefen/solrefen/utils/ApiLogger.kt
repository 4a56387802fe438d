/*
 * Formats API failure details into multi-line text and hands it, at a chosen level, to
 * LoggerHolder.logger. The short info, debug, warn and error forms pass report as false to their
 * *Report counterparts, and each *Report method forwards to LoggerHolder.logger only when report
 * is true. The request and API error builders end in errorReport or warnReport, while logApiCall,
 * logResponseParsing and logResponseNot200 always report. Call-based variants take the URL from a
 * Retrofit Call and delegate to the string-based builders, and no state is kept between calls.
 */
package com.solrefen.solrefen.utils

import android.util.Log
import logging.LoggerHolder
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

object ApiLogger {

    // Does not print anything.
    @JvmStatic
    fun print(priority: Int, tag: String, msg: String) {
    }

    @JvmStatic
    fun info(tag: String, msg: String) = infoReport(tag, msg, false)

    @JvmStatic
    fun warn(tag: String, msg: String, t: Throwable?) = warnReport(tag, msg, t, false)

    @JvmStatic
    fun error(tag: String, msg: String, t: Throwable?) = errorReport(tag, msg, t, false)

    @JvmStatic
    fun errorThrowable(tag: String, t: Throwable?) = errorThrowableReport(tag, t, false)

    @JvmStatic
    fun infoReport(tag: String, msg: String, report: Boolean) {
        // print is reached before the report check, so it runs whether or not report is set;
        // warnReport and errorReport make no such call.
        print(Log.INFO, tag, msg)
        if (report)
            LoggerHolder.logger.info(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = debugReport(tag, msg, false)

    @JvmStatic
    fun debugReport(tag: String, msg: String, report: Boolean) {
        print(Log.DEBUG, tag, msg)
        if (report)
            LoggerHolder.logger.debug(tag, msg)
    }

    @JvmStatic
    fun warnReport(tag: String, msg: String, t: Throwable?, report: Boolean) {
        if (report)
            LoggerHolder.logger.warn(tag, msg, t)
    }

    /**
     * Sends an empty message, so only the throwable carries detail.
     */
    @JvmStatic
    fun errorThrowableReport(tag: String, t: Throwable?, report: Boolean) =
        errorReport(tag, "", t, report)

    @JvmStatic
    fun errorReport(tag: String, msg: String, t: Throwable?, report: Boolean) {
        if (report) {
            LoggerHolder.logger.error(tag, msg, t)
        }
    }

    @JvmStatic
    fun <T> logRequestCallError(
        tag: String, apiEndPoint: String, uploadParams: String, call: Call<T>?, entityJson: String,
        errorBody: ResponseBody?, responseCode: Int?, errorCode: String?, message: String?,
        t: Throwable?, report: Boolean,
        method: String
    ) {
        // A null call gives an empty string as the request URL, so the RequestURL line is still
        // written with nothing after its label.
        logRequestError<T>(
            tag, apiEndPoint, uploadParams, call?.request()?.url?.toString() ?: "",
            entityJson, errorBody, responseCode, errorCode, message, t, report, method
        )
    }

    @JvmStatic
    fun <T> logRequestError(
        tag: String, apiEndPoint: String, uploadParams: String, requestURL: String,
        entityJson: String, errorBody: ResponseBody?, responseCode: Int?, errorCode: String?,
        message: String?, t: Throwable?, report: Boolean, method: String
    ) {
        // Lines are added in a fixed order, each ending in a space and a newline, and the
        // EndPoint, response code, error code and upload lines appear only when their input is
        // present. For example, with apiEndPoint empty, responseCode 404 and errorCode null, the
        // text starts with RequestURL, then RequestMethod, then "API response code : 404", with no
        // ErrorCode or ErrorMessage line.
        val builder = StringBuilder()
        if (apiEndPoint.isNotEmpty()) {
            builder.append("EndPoint : $apiEndPoint \n")
        }
        builder.append("RequestURL : $requestURL \n")
        builder.append("RequestMethod : $method \n")

        if (responseCode != null) {
            builder.append("API response code : $responseCode \n")
        }
        // ErrorMessage depends on errorCode: a message with no error code is dropped, and a code
        // with a null message prints the word null.
        if (errorCode != null) {
            builder.append("ErrorCode : $errorCode \n")
            builder.append("ErrorMessage : $message \n")
        }
        if (uploadParams.isNotEmpty()) {
            builder.append("Upload_Params : $uploadParams \n")
        }
        builder.append("Entity : $entityJson \n")

        if (errorBody != null) {
            try {
                // Read through a peek, so the caller can still read the error body after this.
                builder.append("API error : ${errorBody.source().peek().readUtf8()} \n")
            } catch (e: IOException) {
                builder.append("API error : null \n")
            }
        }
        // The stack trace goes into the text, so errorReport gets a null throwable and the trace
        // is not attached a second time; with no throwable the text ends after the separator.
        val stackTrace = if (t != null) Log.getStackTraceString(t) else ""
        val allErrors = builder.toString() + " \n\n\n " + stackTrace
        errorReport(tag, allErrors, null, report)
    }

    @JvmStatic
    fun <T> logApiCall(tag: String, functionName: String, endPoint: String, t: Throwable?) {
        val builder = StringBuilder()
        builder.append("Tag : " + tag + " --> " + functionName + "()" + " \n")
        builder.append("API EndPoint : $endPoint \n")

        // Always reported, under the fixed tag "API Calls"; the caller's tag goes into the text,
        // and the throwable is passed through rather than rendered into it.
        errorReport("API Calls", builder.toString(), t, true)
    }

    @JvmStatic
    fun <T> logApiError(
        tag: String, apiEndPoint: String, apiRequest: String?, errorCode: String,
        message: String?, jsonError: JSONObject?, responseCode: String?, t: Throwable?, report: Boolean
    ) {
        val builder = StringBuilder()
        builder.append("EndPoint : $apiEndPoint \n")
        builder.append("API Call : $apiRequest \n")
        if (responseCode != null && responseCode.isNotEmpty()) {
            builder.append("API response code : $responseCode \n")
        }
        builder.append("Error : $errorCode \n")
        builder.append("Message : $message \n")
        if (jsonError != null) {
            builder.append("API error : $jsonError \n")
        }
        val stackTrace = if (t != null) Log.getStackTraceString(t) else ""
        val allErrors = builder.toString() + " \n\n\n " + stackTrace

        // The level depends on responseCode: any non-empty value, such as "500", is reported as an
        // error, while null or "" is reported as a warning with the same text.
        if (responseCode != null && responseCode.isNotEmpty()) {
            errorReport(tag, allErrors, null, report)
        } else {
            warnReport(tag, allErrors, null, report)
        }
    }

    @JvmStatic
    fun <T> logApiCallError(
        tag: String, apiEndPoint: String, call: Call<T>?, errorCode: String,
        message: String?, jsonError: JSONObject?, responseCode: String?, t: Throwable?,
        report: Boolean
    ) {
        // Same URL extraction as logRequestCallError: a null call logs an empty "API Call" value.
        val apiRequest = call?.request()?.url?.toString() ?: ""
        logApiError<T>(tag, apiEndPoint, apiRequest, errorCode, message, jsonError, responseCode, t, report)
    }

    @JvmStatic
    fun <T> logResponseParsing(tag: String, functionName: String, response: Response<T>?, t: Throwable?) {
        val builder = StringBuilder()
        builder.append("Tag : " + tag + " --> " + functionName + "()" + " \n")

        if (response != null) {
            val apiRequest = response.raw().request
            builder.append("Response Call : " + apiRequest.url.toString() + " \n")
            builder.append("Response Code : " + response.code() + " \n")
            builder.append("Response Body : " + response.body() + " \n")
        }
        if (t != null) {
            builder.append("Exception : " + t.message + " \n")
        }
        val stackTrace = if (t != null) Log.getStackTraceString(t) else ""
        val allErrors = builder.toString() + " \n\n\n " + stackTrace
        // Reported every time under "ApiResponseParsing"; a throwable shows twice in the text,
        // once as its message and once in the full trace.
        errorReport("ApiResponseParsing", allErrors, null, true)
    }

    @JvmStatic
    fun <T> logResponseNot200(tag: String, functionName: String, response: Response<T>?, t: Throwable?, body: String?) {
        val builder = StringBuilder()
        builder.append("Tag : " + tag + " --> " + functionName + "()" + " \n")

        if (body != null && body.isNotEmpty()) {
            builder.append("Request Body").append(body)
        }
        if (response != null) {
            val apiRequest = response.raw().request
            builder.append("Response Call : " + apiRequest.url.toString() + " \n")
            builder.append("Response Code : " + response.code() + " \n")
            try {
                val errorBody = response.errorBody()
                // string() reads the body to its end and closes it, unlike the peek in
                // logRequestError, so the error body is consumed here; a missing error body prints
                // null, and any read failure prints NULL.
                builder.append("Response Error : " + errorBody?.string() + " \n")
            } catch (e: Exception) {
                builder.append("Response Error : NULL \n")
            }
        }
        // The throwable is handed to errorReport rather than written into the text, and the entry
        // is always reported.
        errorReport("ApiResponseNot200", builder.toString(), t, true)
    }
}
