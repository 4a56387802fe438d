/*
 * Assembles a FormReportConfig from values set through chained with-methods plus the project id
 * given to the constructor. build must run off the main thread because it reads the current
 * person's language code from the user repository and, when a task id is set, a token from shared
 * preferences. Each call to build creates a new config from the builder's current state.
 */
package com.solrefen.solrefen.features.report.config;

import android.os.Looper;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.List;

public class FormReportConfigBuilder {
    /**
     * Used as the title when withReportTitle is never called.
     */
    private String reportTitle = "Default report tittle";
    private String mailSubject;
    private String mailBody;
    private List<String> recipientIds;
    private String formId;
    private String gbTaskId;
    private String projectId;

    public FormReportConfigBuilder(String projectId) {
        this.projectId = projectId;
    }

    public String getLogTag() {
        return "FormReportActionConfigBuilder";
    }

    /**
     * Yields "en" both when the lookup throws EntityException, which is logged, and when the
     * person's language code is null or empty.
     */
    private String resolveLanguageCode() {
        String languageCode = null;

        try {
            languageCode = new UserRepositoryKt().getCurrentPerson().getLanguageCode();
        } catch (EntityException exception) {
            ApiLogger.errorThrowable(getLogTag(), exception);
        }
        if (StringUtils.isNullOrEmpty(languageCode))
            languageCode = "en";

        return languageCode;
    }

    public FormReportConfig build() {
        // Compares the main looper's thread with the calling thread, so a call from the UI thread
        // throws before any repository or preference read.
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new IllegalStateException("Do not executeCleaningProcessOnEntity this in the Main Thread");

        FormReportConfig config = new FormReportConfig();
        config.languageCode = resolveLanguageCode();
        config.reportTitle = reportTitle;
        config.formId = formId;
        // A mail subject means the report is sent by mail
        config.sendByMail = mailSubject != null;
        config.mailSubject = mailSubject;
        config.mailBody = mailBody;

        // The token is read only for a non-empty task id; otherwise gbTaskId and gbAuthToken both
        // stay null in the config.
        if (!StringUtils.isNullOrEmpty(gbTaskId)) {
            config.gbTaskId = gbTaskId;
            config.gbAuthToken = AppSharedPreferences.getInstance().getUserString("GB_TOKEN");
        }
        // The list reference is assigned as is, so later changes to the caller's list show in the
        // config.
        config.recipientIds = recipientIds;
        config.setProjectId(projectId);

        return config;
    }

    public FormReportConfigBuilder withReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
        return this;
    }

    public FormReportConfigBuilder withFormId(String formId) {
        this.formId = formId;
        return this;
    }

    public FormReportConfigBuilder withMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
        return this;
    }

    public FormReportConfigBuilder withMailBody(String mailBody) {
        this.mailBody = mailBody;
        return this;
    }

    public FormReportConfigBuilder withRecipientIds(List<String> recipientIds) {
        this.recipientIds = recipientIds;
        return this;
    }

    public FormReportConfigBuilder withGbTaskId(String gbTaskId) {
        this.gbTaskId = gbTaskId;
        return this;
    }
}
