/*
 * Shared base of the meeting and project report action configs, naming the JSON keys of the common
 * fields for Gson. Each subclass supplies its own template through getTemplate, which
 * ReportActionConfigBuilder uses to read and update the template.
 */
package com.solrefen.solrefen.features.report.config;

import app.report.ReportDefinition;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class ReportActionConfig {
    @SerializedName("ReportTitle")
    public String reportTitle;
    @SerializedName("LanguageCode")
    public String languageCode;
    @SerializedName("ReportTemplate")
    public String reportTemplate;
    @SerializedName("IntegratorClient")
    public String integratorClient;
    @SerializedName("IdsToPrint")
    public List<String> idsToPrint;
    @SerializedName("MailSubject")
    public String mailSubject;
    @SerializedName("MailBody")
    public String mailBody;
    @SerializedName("RecipientIds")
    public List<String> recipientIds;
    @SerializedName("TemplateIdToCopy")
    public String templateIdToCopy;
    /**
     * detailed and itemId have no SerializedName, so Gson uses the field names themselves as JSON
     * keys.
     */
    public boolean detailed = false;
    public String itemId;
    @SerializedName("ProjectId")
    protected String projectId;

    public abstract ReportDefinition getTemplate();

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
