package com.solrefen.solrefen.features.report.sendingreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A report the server is still making: when it was asked for and what the server said about it.
 */
class ReportActionResponseModel(
    @SerializedName("Date") var date: String? = null,
    @SerializedName("Message") var message: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
