/*
 * Meeting form of the report action config: getTemplate exposes the meeting template, mapped from
 * the "MeetingReportConfig" key, and selectedPointIds carries the note ids chosen for the report.
 */
package com.solrefen.solrefen.features.report.config;

import app.report.ReportDefinition;

import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetingReportActionConfig extends ReportActionConfig {
    @SerializedName("MeetingReportConfig")
    public KtMeetingReportTemplate meetingReportTemplate;

    @SerializedName("SelectedPointIds")
    public List<String> selectedPointIds;

    @Override
    public ReportDefinition getTemplate() {
        return meetingReportTemplate;
    }
}
