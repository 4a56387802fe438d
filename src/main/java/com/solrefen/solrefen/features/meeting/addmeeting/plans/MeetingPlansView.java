/*
 * Receives the full current list of meeting documents whenever the presenter changes it.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.plans;

import java.util.List;

public interface MeetingPlansView {
    public void showDocuments(List<com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingDocumentViewModel> documents);
}
