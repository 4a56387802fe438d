/*
 * Holds the display data for one document attached to a meeting, copied once from a KtDocument at
 * construction, plus a pages/notes/versions summary and a report-document flag looked up in the
 * repository. Identity is the unique id: extraId when set, otherwise entityId, and both equals and
 * hashCode use it.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.plans;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import org.parceler.Parcel;

@Parcel
public class MeetingDocumentViewModel {
    protected String TAG = "MeetingDocumentViewModel";


    public String entityId;
    public String extraId;
    public String name;
    public String description;
    public String tilePath;
    public int displayOrder;
    public boolean isArchived = false;
    public String preloadStatus = "none";

    public boolean isReportDocument;


    // empty constructor used by Parceler when rebuilding the model
    public MeetingDocumentViewModel() {

    }


    /**
     * Factory for the private constructor. Each call also queries DocumentRepository for the
     * report flag.
     */
    public static MeetingDocumentViewModel generateDocumentItemViewModel(KtDocument doc) {
        return new MeetingDocumentViewModel(doc);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof MeetingDocumentViewModel &&
                        this.getUniqueId().equals(((MeetingDocumentViewModel) obj).getUniqueId());
    }

    public String getLogTag() {
        // Falls back to the class name when TAG is null, for example after a parcel carried a null
        // tag.
        if (TAG == null) {
            TAG = this.getClass().getSimpleName();
        }
        return TAG;
    }

    /**
     * Example: an empty extraId with entityId "d1" gives "d1"; any non-empty extraId takes
     * precedence over entityId.
     */
    public String getUniqueId() {
        if (StringUtils.isNullOrEmpty(extraId))
            return entityId;
        else
            return extraId;
    }

    @Override
    public int hashCode() {
        return getUniqueId().hashCode();
    }

    private MeetingDocumentViewModel(KtDocument doc) {
        this.isArchived = doc.isArchived();
        this.entityId = doc.getEntityId();
        extraId = doc.getExtraId();

        this.name = doc.getName();

        // Example: 12 pages, 0 notes and 3 versions give the pages text, then " | " and the
        // versions text. Notes appear only when there are more than zero, and versions only when
        // there are more than one.
        this.description = ViewUtils.getFormattedString(R.plurals.meeting_plan_pages, doc.getPagesCountValue());
        this.description += doc.getCountNotes() > 0 ? " | " + ViewUtils.getFormattedString(R.plurals.meeting_plan_notes, doc.getCountNotes()) : "";
        this.description += doc.getCountVersions() > 1 ? " | " + ViewUtils.getFormattedString(R.plurals.meeting_plan_versions, doc.getCountVersions()) : "";


        this.tilePath = doc.getTilesPath();

        displayOrder = doc.getDisplayOrder();
        preloadStatus = doc.getPreloadStatus();

        this.isReportDocument = new DocumentRepository().isReportDocument(doc.getId());
    }

}
