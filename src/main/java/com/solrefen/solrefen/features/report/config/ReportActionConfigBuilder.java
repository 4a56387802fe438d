/*
 * Builds a meeting or project report action config, chosen by the isMeeting flag given to the
 * constructor, from values set through chained with-methods. build first creates the type-specific
 * config, then fills the shared fields, the language code and template details. In remote mode
 * only the report template kind is set and no template is loaded; otherwise the template is the
 * one given to withTemplate or one loaded by reportTemplateId, and only a loaded one gets its note
 * columns, sorts and logos from repositories. These repository reads are why build must run off
 * the main thread.
 */
package com.solrefen.solrefen.features.report.config;

import android.os.Looper;

import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ProjectReportTemplateRepository;
import app.repository.report.ReportGroupAndSortRepository;
import app.repository.report.ReportLogoRepository;
import app.repository.report.ReportNoteColumnRepository;
import app.repository.report.ReportParticipantColumnRepository;
import app.report.ReportDefinition;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportActionConfigBuilder {
    private boolean isMeeting;
    private ReportDefinition template;
    private String mailSubject;
    private String reportTitle = null;
    private boolean detailed;
    private String mailBody;
    private String itemId;
    /**
     * Key for loading the template and its columns, sorts and logos when no template object was
     * supplied; a local project config also stores it as templateIdToCopy.
     */
    private String reportTemplateId = null;
    /**
     * Written to the config only when build gets copyTemplate true, replacing any value
     * buildProjectConfig set.
     */
    public String templateIdToCopy = null;
    /**
     * Both lists start empty, but the setters accept null; a null selectedPointIds falls back to
     * the meeting's notes in meeting mode.
     */
    private List<String> recipientIds = new ArrayList<>();
    private List<String> selectedPointIds = new ArrayList<>();
    private String projectId;
    private String gbTaskId;
    private String gbAuthToken;

    public ReportActionConfigBuilder(boolean isMeeting, String projectId) {
        // Subject and body start as empty strings, so an unset subject or body reaches the config
        // as an empty string rather than null.
        mailSubject = "";
        mailBody = "";
        this.isMeeting = isMeeting;
        this.projectId = projectId;
    }

    public String getLogTag() {
        return "ReportActionConfigBuilder";
    }

    /**
     * Starts from "en" and resets to it when the person's code is null or empty; a failed lookup
     * is logged and keeps the default.
     */
    private String resolveLanguageCode() {
        String languageCode = "en";

        try {
            languageCode = new UserRepositoryKt().getCurrentPerson().getLanguageCode();
        } catch (EntityException exception) {
            ApiLogger.errorThrowable(getLogTag(), exception);
        }
        if (StringUtils.isNullOrEmpty(languageCode))
            languageCode = "en";

        return languageCode;
    }

    private ReportActionConfig buildMeetingConfig(boolean isRemote) {
        MeetingReportActionConfig config = new MeetingReportActionConfig();
        config.reportTemplate = "Meeting";
        // A remote config carries only the template kind: no template, ids to print or point ids
        // are set.
        if (isRemote) {
            return config;
        }
        if (template != null) {
            // In meeting mode withTemplate must be given a meeting template; the cast throws
            // ClassCastException for any other type.
            config.meetingReportTemplate = (KtMeetingReportTemplate) template;
        } else {
            try {
                KtMeetingReportTemplate meetingTemplate = new MeetingReportTemplateRepository().findById(reportTemplateId);
                config.meetingReportTemplate = meetingTemplate;
                if(meetingTemplate != null) {
                    // Participant columns are attached only to a template loaded here; a supplied
                    // template is used as it is.
                    meetingTemplate.setParticipantsColumns(new ReportParticipantColumnRepository().getParticipantColumnsForTemplate(reportTemplateId));
                } else
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            } catch (EntityException exception) {
                // A missing template becomes ENTITY_NOT_FOUND and is logged like a lookup failure,
                // leaving meetingReportTemplate null without stopping the build.
                ApiLogger.errorThrowable(getLogTag(), exception);
            }
        }
        // A meeting report prints the single meeting named by itemId.
        config.idsToPrint = Collections.singletonList(itemId);
        // Explicitly selected point ids win; a null or empty list falls back to every note id the
        // repository returns for the meeting.
        if (selectedPointIds != null && !selectedPointIds.isEmpty())
            config.selectedPointIds = selectedPointIds;
        else
            config.selectedPointIds = new NoteRepositoryKt().getNoteIdsForMeeting(itemId);

        return config;
    }

    private ReportActionConfig buildProjectConfig(boolean isRemote) {
        ProjectReportActionConfig config = new ProjectReportActionConfig();
        config.reportTemplate = "Remark";
        if (isRemote) {
            return config;
        }
        if (template != null) {
            // In project mode withTemplate must be given a project template, or this cast throws
            // ClassCastException.
            config.projectReportTemplate = (KtProjectReportTemplate) template;
        } else {
            try {
                KtProjectReportTemplate projectTemplate = new ProjectReportTemplateRepository().findById(reportTemplateId);
                config.projectReportTemplate = projectTemplate;
                if(projectTemplate == null)
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            } catch (EntityException exception) {
                ApiLogger.errorThrowable(getLogTag(), exception);
            }
        }
        // build sets the same project id again through setProjectId.
        config.projectId = projectId;
        // Unlike a meeting report, a project report prints the selected point ids directly, with
        // no fallback when the list is empty.
        config.idsToPrint = selectedPointIds;
        config.templateIdToCopy = reportTemplateId;
        return config;
    }

    private ReportActionConfig buildConfig(boolean isRemote) {
        if (isMeeting) {
            return buildMeetingConfig(isRemote);
        } else {
            return buildProjectConfig(isRemote);
        }
    }

    /**
     * Must run off the main thread; when not remote, a template that failed to load leaves
     * getTemplate null and the template-dependent steps below are skipped.
     */
    public ReportActionConfig build(boolean copyTemplate, boolean isRemote) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new IllegalStateException("Do not executeCleaningProcessOnEntity this in the Main Thread");

        ReportActionConfig config = buildConfig(isRemote);
        config.languageCode = resolveLanguageCode();
        config.mailSubject = mailSubject;
        // An explicit title wins; otherwise the template name is used, or "" in remote mode or
        // when no template is loaded.
        if (reportTitle != null)
            config.reportTitle = reportTitle;
        else
            config.reportTitle = !isRemote && config.getTemplate() != null ? config.getTemplate().getName() : "";
        config.mailBody = mailBody;
        config.recipientIds = recipientIds;
        // The withDetailed value ends up on the template as its different-report flag, and only
        // when a template exists.
        if (!isRemote && config.getTemplate() != null)
            config.getTemplate().setDifferentReport(detailed);
        if (copyTemplate) {
            config.templateIdToCopy = templateIdToCopy;
        }
        // Runs only for a template fetched by id, since a template given to withTemplate is left
        // as it is; note columns are loaded only when the template's note list value is non-zero,
        // otherwise they are set to null.
        if (template == null && !isRemote && config.getTemplate() != null) {
            config.getTemplate().setNotesColumns(config.getTemplate().getNoteListValue() != 0 ?
                    new ReportNoteColumnRepository().getNoteColumnsForTemplate(reportTemplateId) : null);
            config.getTemplate().setGroupAndSorts(new ReportGroupAndSortRepository().getSortsForTemplate(reportTemplateId));
            config.getTemplate().setLogos(new ReportLogoRepository().getLogosForTemplate(reportTemplateId));
        }

        // A report sent to a task of the web target carries that task and the token of its session.
        if (gbTaskId != null && config.getTemplate() != null) {
            // Unlike the other template steps, this one also runs for a supplied template; in
            // remote mode getTemplate is null, so it is skipped.
            config.getTemplate().setTaskId(gbTaskId);
            config.getTemplate().setAuthToken(gbAuthToken);
        }

        config.setProjectId(projectId);
        // config.detailed follows the meeting flag, not the withDetailed value, which goes to the
        // template instead.
        config.detailed = isMeeting;
        config.itemId = itemId;

        return config;
    }

    public ReportActionConfigBuilder withTemplate(ReportDefinition template) {
        this.template = template;
        return this;
    }

    public ReportActionConfigBuilder withMailBody(String mailBody) {
        this.mailBody = mailBody;
        return this;
    }

    public ReportActionConfigBuilder withItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public ReportActionConfigBuilder withSelectedPointIds(List<String> selectedPointIds) {
        this.selectedPointIds = selectedPointIds;
        return this;
    }

    public ReportActionConfigBuilder withReportTemplateId(String reportTemplateId) {
        this.reportTemplateId = reportTemplateId;
        return this;
    }

    public ReportActionConfigBuilder withDetailed(boolean detailed) {
        this.detailed = detailed;
        return this;
    }

    public ReportActionConfigBuilder withReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
        return this;
    }

    public ReportActionConfigBuilder withMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
        return this;
    }

    public ReportActionConfigBuilder withRecipientIds(List<String> recipientIds) {
        this.recipientIds = recipientIds;
        return this;
    }

    /**
     * The token is stored as given and reaches the template only when the task id is non-null and
     * a template is present.
     */
    public ReportActionConfigBuilder withGbTask(String gbTaskId, String gbAuthToken) {
        this.gbTaskId = gbTaskId;
        this.gbAuthToken = gbAuthToken;
        return this;
    }

    public ReportActionConfigBuilder withTemplateIdToCopy(String templateIdToCopy) {
        this.templateIdToCopy = templateIdToCopy;
        return this;
    }
}
