/*
 * Holds the settings of a form report in public fields that Gson maps to capitalized JSON keys
 * through SerializedName, for example reportTitle to "ReportTitle". Only projectId sits behind a
 * getter and setter; FormReportConfigBuilder writes every other field directly.
 */
package com.solrefen.solrefen.features.report.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormReportConfig {
    @SerializedName("ReportTitle")
    public String reportTitle;

    @SerializedName("FormId")
    public String formId;

    @SerializedName("ProjectId")
    protected String projectId;

    @SerializedName("SendByMail")
    public boolean sendByMail;

    @SerializedName("MailSubject")
    public String mailSubject;

    @SerializedName("LanguageCode")
    public String languageCode;

    @SerializedName("MailBody")
    public String mailBody;

    @SerializedName("RecipientIds")
    public List<String> recipientIds;

    @SerializedName("GBTaskId")
    public String gbTaskId;

    @SerializedName("GBAuthToken")
    public String gbAuthToken;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
