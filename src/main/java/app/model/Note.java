/*
 * Holds the state that note-like entities share on top of BaseEntity's identity and sync fields:
 * numbering, dates, links to other entities as ForeignKey objects, flags, and the lists of linked
 * rows that arrive nested in the JSON. The accessors only store and return values. The few getters
 * ending in Value turn a null Boolean or Integer into false or 0, so callers can use primitives
 * without unboxing a null.
 */
package app.model;

import json.JsonFieldName;
import com.solrefen.solrefen.room.models.customfields.KtCustomFieldItem;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.room.models.notes.KtProcessStatusHistory;

import java.util.Date;
import java.util.List;

/**
 * Fields shared by notes (points) and forms: numbering, dates, the project, meeting, issue type,
 * author and language they belong to, and the archived, urgent and read-only flags.
 */
public abstract class Note extends BaseEntity {
    /**
     * Kept apart from code below; both are plain strings, and neither is built from the numbering
     * fields here.
     */
    @JsonFieldName("CodeNum")
    private String codeNum = null;

    /**
     * date and modificationDate are separate, and no setter updates modificationDate by itself
     * when other fields change.
     */
    @JsonFieldName("Date")
    private Date date = null;

    @JsonFieldName("ModificationDate")
    private Date modificationDate = null;

    /**
     * The author as a reference by id; the ForeignKey object itself is stored, so editing the
     * returned key's id changes this note.
     */
    @JsonFieldName("From")
    private ForeignKey from = null;

    @JsonFieldName("Subject")
    private String subject = null;

    @JsonFieldName("Project")
    private ForeignKey project = null;

    /**
     * isArchived and archivedDate are set independently: nothing here fills archivedDate when the
     * flag turns true or clears it when the flag turns false.
     */
    @JsonFieldName("IsArchived")
    private Boolean isArchived = false;

    @JsonFieldName("ArchivedDate")
    private Date archivedDate = null;

    @JsonFieldName("IsUrgent")
    private Boolean isUrgent = false;

    /**
     * May stay null, and no rule here places it after date.
     */
    @JsonFieldName("DueDate")
    private Date dueDate = null;

    /**
     * The issue type and meeting are references by id, each null until set, and nothing here
     * checks that they belong to the same project.
     */
    @JsonFieldName("IssueType")
    private ForeignKey issueType = null;

    @JsonFieldName("Meeting")
    private ForeignKey meeting = null;

    /**
     * The creation and modification numbers are strings, while their occurrence counters are
     * Integers starting at 0; neither is derived from the other here.
     */
    @JsonFieldName("NumberCreation")
    private String numberCreation = null;

    @JsonFieldName("NumberModification")
    private String numberModification = null;

    @JsonFieldName("OccurrenceCreation")
    private Integer occurrenceCreation = 0;

    @JsonFieldName("OccurrenceModification")
    private Integer occurrenceModification = 0;

    /**
     * Both sequence numbers start at 0 and are only stored; nothing here assigns or increments
     * them.
     */
    @JsonFieldName("MeetingNumSeq")
    private Integer meetingNumSeq = 0;

    @JsonFieldName("ProjectNumSeq")
    private Integer projectNumSeq = 0;

    @JsonFieldName("Code")
    private String code = null;

    /**
     * Boxed like the other flags, so JSON can leave it null; getIsReadOnlyValue is the null-safe
     * way to read it.
     */
    @JsonFieldName("IsReadOnly")
    private Boolean isReadOnly = false;

    @JsonFieldName("NoteType")
    private String noteType = null;

    /**
     * The language is a ForeignKey like project and meeting, so only its id travels with the note.
     */
    @JsonFieldName("Language")
    private ForeignKey languageId = null;

    @JsonFieldName("Source")
    private String source = null;

    // The rows linked to the note, as the server nests them in its JSON. They are kept in their own
    // tables, not in the note's row.
    @JsonFieldName("Comments")
    private List<KtNoteComment> comments = null;

    /**
     * Like comments, each list stays null until JSON or a setter fills it, and null is not the
     * same as an empty list.
     */
    @JsonFieldName("NoteDocuments")
    private List<KtNoteDocument> noteDocuments = null;

    @JsonFieldName("NoteInCharges")
    private List<KtNoteInCharge> noteInCharges = null;

    @JsonFieldName("ProcessStatusHistories")
    private List<KtProcessStatusHistory> processStatusHistories = null;

    @JsonFieldName("CustomFields")
    private List<KtCustomFieldItem> customFields = null;

    public String getCodeNum() {
        return codeNum;
    }

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    /**
     * Returns the stored Date object itself, so changing it through the result also changes this
     * note.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public ForeignKey getFrom() {
        return from;
    }

    public void setFrom(ForeignKey from) {
        this.from = from;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ForeignKey getProject() {
        return project;
    }

    public void setProject(ForeignKey project) {
        this.project = project;
    }

    public Boolean getIsArchived() {
        return isArchived;
    }

    public void setIsArchived(Boolean isArchived) {
        this.isArchived = isArchived;
    }

    public Date getArchivedDate() {
        return archivedDate;
    }

    public void setArchivedDate(Date archivedDate) {
        this.archivedDate = archivedDate;
    }

    public Boolean getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(Boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public ForeignKey getIssueType() {
        return issueType;
    }

    public void setIssueType(ForeignKey issueType) {
        this.issueType = issueType;
    }

    public ForeignKey getMeeting() {
        return meeting;
    }

    public void setMeeting(ForeignKey meeting) {
        this.meeting = meeting;
    }

    public String getNumberCreation() {
        return numberCreation;
    }

    public void setNumberCreation(String numberCreation) {
        this.numberCreation = numberCreation;
    }

    public String getNumberModification() {
        return numberModification;
    }

    public void setNumberModification(String numberModification) {
        this.numberModification = numberModification;
    }

    public Integer getOccurrenceCreation() {
        return occurrenceCreation;
    }

    public void setOccurrenceCreation(Integer occurrenceCreation) {
        this.occurrenceCreation = occurrenceCreation;
    }

    public Integer getOccurrenceModification() {
        return occurrenceModification;
    }

    public void setOccurrenceModification(Integer occurrenceModification) {
        this.occurrenceModification = occurrenceModification;
    }

    public Integer getMeetingNumSeq() {
        return meetingNumSeq;
    }

    public void setMeetingNumSeq(Integer meetingNumSeq) {
        this.meetingNumSeq = meetingNumSeq;
    }

    public Integer getProjectNumSeq() {
        return projectNumSeq;
    }

    public void setProjectNumSeq(Integer projectNumSeq) {
        this.projectNumSeq = projectNumSeq;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public ForeignKey getLanguageId() {
        return languageId;
    }

    public void setLanguageId(ForeignKey languageId) {
        this.languageId = languageId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /** A missing flag reads as false. */
    public boolean getIsReadOnlyValue() {
        // The null test comes first, so unboxing only happens on a non-null value: null gives
        // false, Boolean.FALSE gives false, Boolean.TRUE gives true.
        return isReadOnly != null && isReadOnly;
    }

    /**
     * The same null-safe read for isArchived: null or false gives false, and true gives true.
     */
    public boolean getIsArchivedValue() {
        return isArchived != null && isArchived;
    }

    /** A missing occurrence reads as 0. */
    public int getOccurrenceCreationValue() {
        // Example: a null occurrenceCreation gives 0, and an Integer 3 gives 3.
        return occurrenceCreation == null ? 0 : occurrenceCreation;
    }

    /**
     * The same rule for isUrgent, so a note whose JSON omits the flag or sets it to null reads as
     * not urgent.
     */
    public boolean getIsUrgentValue() {
        return isUrgent != null && isUrgent;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this note's
     * list.
     */
    public List<KtNoteComment> getComments() {
        return comments;
    }

    public void setComments(List<KtNoteComment> comments) {
        this.comments = comments;
    }

    public List<KtNoteDocument> getNoteDocuments() {
        return noteDocuments;
    }

    public void setNoteDocuments(List<KtNoteDocument> noteDocuments) {
        this.noteDocuments = noteDocuments;
    }

    public List<KtNoteInCharge> getNoteInCharges() {
        return noteInCharges;
    }

    public void setNoteInCharges(List<KtNoteInCharge> noteInCharges) {
        this.noteInCharges = noteInCharges;
    }

    public List<KtProcessStatusHistory> getProcessStatusHistories() {
        return processStatusHistories;
    }

    public void setProcessStatusHistories(List<KtProcessStatusHistory> processStatusHistories) {
        this.processStatusHistories = processStatusHistories;
    }

    public List<KtCustomFieldItem> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<KtCustomFieldItem> customFields) {
        this.customFields = customFields;
    }
}
