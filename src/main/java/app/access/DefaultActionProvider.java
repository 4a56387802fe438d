/*
 * Implements ActionProvider by building one policy object per supported action when constructed
 * and handing those same instances out from enum-keyed switch getters. The constructor is private,
 * so the static create factory is the only way to obtain an instance. The checker collaborators
 * are passed into every policy at construction, while the two boolean checks, the int lookup and
 * the feature check delegate straight to the ModuleChecker or PermissionChecker. Getters never
 * build new objects, so every caller asking for the same action shares one policy instance for
 * this provider's lifetime, and an action constant with no case throws IllegalStateException.
 */
package app.access;

import app.comment.CommentPolicy;
import app.comment.DeleteCommentPermission;
import app.comment.EditCommentPermission;
import app.permission.DocumentDeletePermission;
import app.permission.DocumentPermission;
import app.permission.FormPermission;
import app.permission.ItemPolicy;
import app.permission.MeetingAccessPermission;
import app.permission.MeetingAccessPolicy;
import app.permission.MeetingAdminPermission;
import app.permission.MeetingCodeOccurrencePermission;
import app.permission.MeetingCodePermission;
import app.permission.MeetingEditPermission;
import app.permission.MeetingFieldPolicy;
import app.permission.MeetingManagementPermission;
import app.permission.MeetingOccurrencePermission;
import app.permission.MeetingParticipantPermission;
import app.permission.MeetingPermission;
import app.permission.MeetingReportGenerationPermission;
import app.permission.MeetingReportPermission;
import app.permission.MeetingVisibilityPermission;
import app.permission.NextMeetingCreatePermission;
import app.permission.NextMeetingPolicy;
import app.permission.PointPermission;
import app.permission.SubcontractorStatusPermission;
import app.point.permission.AddCommentRule;
import app.point.permission.AddPointDocumentRule;
import app.point.permission.DeletePointDocumentRule;
import app.point.permission.DeletePointRule;
import app.point.permission.EditInchargeRule;
import app.point.permission.EditIssueTypeRule;
import app.point.permission.EditPointOwnerRule;
import app.point.permission.EditPointRule;
import app.point.permission.EditStatusAsSubcontractorRule;
import app.point.permission.EditStatusRule;
import app.point.permission.NoteMatcher;
import app.project.DocumentAddAction;
import app.project.DocumentPreloadAction;
import app.project.MeetingAddAction;
import app.project.MeetingsSearchAction;
import app.project.MeetingsViewAction;
import app.project.ParticipantsViewAction;
import app.project.PointsAdvancedSearchAction;
import app.project.ProjectAddCategoryAction;
import app.project.ProjectAddLogoAction;
import app.project.ProjectAddRoomAction;
import app.project.ProjectEditLogoAction;
import app.project.ProjectEditNameCodeAction;
import app.project.SearchAction;
import app.project.SendReportAction;
import contact.stats.ContactStatsPolicy;
import contact.stats.DefaultContactStatsPolicy;
import dormelin.ArchiveDormeLin;
import dormelin.Permission;
import features.FeatureKeys;
import print.filter.PrintAddInfoFilter;
import print.filter.PrintAnyConfigFilter;
import print.filter.PrintAttachFilter;
import print.filter.PrintColumnsFilter;
import print.filter.PrintConfigFilter;
import print.filter.PrintLayoutFilter;
import print.filter.PrintLogoFilter;
import print.filter.PrintNoConfigFilter;
import print.filter.PrintSortFilter;
import print.filter.PrintUserInChargeFilter;

public class DefaultActionProvider implements ActionProvider {
    /**
     * Module-level checker, used directly by checkPermission and getAccessLevel and also handed to
     * every policy built in the constructor.
     */
    private ModuleChecker rights;
    /**
     * Permission checker, used directly by checkFeaturePermission and isFeatureEnabled and also
     * handed to every policy.
     */
    private PermissionChecker checker;

    // contact action
    private ContactStatsPolicy viewContactStatsAction;

    // all point action
    private NoteMatcher pointEditInfoAction;
    /**
     * Built from EditPointOwnerRule, a different rule class from pointEditInfoAction, although
     * both are returned by getPointEditAction for edit-info actions.
     */
    private NoteMatcher formEditInfoAction;
    private NoteMatcher pointEditStatusAction;
    private NoteMatcher pointEditStatusSubcontractorAction;
    private NoteMatcher pointEditIssueTypeAction;
    private NoteMatcher pointEditUserInChargeAction;

    // comment action
    private CommentPolicy editCommentAction;
    private CommentPolicy deleteCommentAction;

    // project actions
    private FeatureKeys projectEditLogo;
    private FeatureKeys projectEditNameCode;
    private FeatureKeys projectAddLogo;
    /**
     * pointsSearch and documentsSearch below are two separate SearchAction instances built from
     * the same arguments, so the two search keys share one rule class but not one object.
     */
    private FeatureKeys pointsSearch;
    private FeatureKeys pointsAdvancedSearch;
    private FeatureKeys documentsSearch;
    private FeatureKeys documentPreload;
    private FeatureKeys documentAdd;
    private FeatureKeys projectAddCategory;
    private FeatureKeys projectAddRoom;
    private FeatureKeys meetingsView;
    private FeatureKeys meetingsSearch;
    private FeatureKeys meetingAdd;
    private FeatureKeys participantsView;
    private FeatureKeys sendReport;

    // meeting field action
    private MeetingFieldPolicy meetingEditAction;
    private MeetingFieldPolicy meetingArchiveAction;
    private MeetingFieldPolicy meetingNumberCodeSequenceAction;
    private MeetingFieldPolicy meetingNumberOccurrenceSequenceAction;
    private MeetingFieldPolicy meetingNumberCodeOccurrenceSequenceAction;
    private MeetingFieldPolicy editReportInfoAction;
    private MeetingFieldPolicy generateMeetingReportAction;

    // meeting access action
    private MeetingAccessPolicy defineAccessRightsAction;
    private MeetingAccessPolicy defineAdminRightsAction;
    private MeetingAccessPolicy meetingVisibilityAction;
    private MeetingAccessPolicy viewParticipantsAction;

    // form item action
    private MeetingPermission editFormAction;
    /**
     * editFormAction above is declared as the concrete MeetingPermission, yet getFormAction
     * returns it as an ItemPolicy, so that class has to implement ItemPolicy for this to compile.
     */
    private ItemPolicy addFormAction;
    private ItemPolicy addDocAction;
    private ItemPolicy deleteDocAction;
    private ItemPolicy addPointAction;
    private ItemPolicy viewStatusesAsSubcontractorAction;

    // next meeting action
    private NextMeetingPolicy createNextMeetingAction;

    // document action
    private Permission archiveDocumentAction;
    private PrintConfigFilter duplicateAction;
    /**
     * editAction answers both EDIT and DELETE in getDocumentAction, so changing it changes both
     * decisions.
     */
    private PrintConfigFilter editAction;
    private PrintConfigFilter configAddInfoAction;
    private PrintConfigFilter configAttachmentsAction;
    private PrintConfigFilter configByUserInChargeAction;
    private PrintConfigFilter configColumnsAction;
    private PrintConfigFilter configLayoutAction;
    private PrintConfigFilter configLogoAction;
    private PrintConfigFilter configSortAction;

    // point action
    private NoteMatcher pointDeleteAction;
    /**
     * Built from the same EditPointRule class as pointEditInfoAction but as a distinct object, so
     * archiving a point is judged by the edit-point rule.
     */
    private NoteMatcher pointArchiveAction;
    private NoteMatcher pointAddCommentAction;
    private NoteMatcher addPointDocumentAction;
    private NoteMatcher deletePointDocumentAction;

    /**
     * Builds every policy eagerly. No policy is passed into another, only the shared checkers, so
     * the order of these assignments does not matter. userChecker reaches only the policies whose
     * constructors take it, and pointStatusChecker reaches only the two status-edit rules; neither
     * is stored on this provider.
     */
    private DefaultActionProvider(ModuleChecker rights, PermissionChecker checker, UserChecker userChecker, PointStatusChecker pointStatusChecker) {
        this.checker = checker;
        this.rights = rights;

        projectEditLogo = new ProjectEditLogoAction(rights, checker);
        projectEditNameCode = new ProjectEditNameCodeAction(rights, checker);
        projectAddLogo = new ProjectAddLogoAction(rights, checker);
        pointsSearch = new SearchAction(rights, checker);
        pointsAdvancedSearch = new PointsAdvancedSearchAction(rights, checker);
        documentsSearch = new SearchAction(rights, checker);
        documentPreload = new DocumentPreloadAction(rights, checker);
        documentAdd = new DocumentAddAction(rights, checker);

        meetingsView = new MeetingsViewAction(rights, checker);
        meetingsSearch = new MeetingsSearchAction(rights, checker);
        meetingAdd = new MeetingAddAction(rights, checker);
        participantsView = new ParticipantsViewAction(rights, checker);
        // sendReport is the only project action that also receives userChecker.
        sendReport = new SendReportAction(rights, checker, userChecker);

        addPointAction = new PointPermission(rights, checker);
        addFormAction = new FormPermission(rights, checker);
        editFormAction = new MeetingPermission(rights, checker);
        viewStatusesAsSubcontractorAction = new SubcontractorStatusPermission(rights, checker);

        meetingEditAction = new MeetingManagementPermission(rights, checker);
        meetingArchiveAction = new MeetingEditPermission(rights, checker);
        meetingVisibilityAction = new MeetingVisibilityPermission(rights, checker);
        meetingNumberCodeSequenceAction = new MeetingCodePermission(rights, checker);
        meetingNumberOccurrenceSequenceAction = new MeetingOccurrencePermission(rights, checker);
        meetingNumberCodeOccurrenceSequenceAction = new MeetingCodeOccurrencePermission(rights, checker);
        defineAccessRightsAction = new MeetingAccessPermission(rights, checker);
        defineAdminRightsAction = new MeetingAdminPermission(rights, checker);
        addDocAction = new DocumentPermission(rights, checker);
        deleteDocAction = new DocumentDeletePermission(rights, checker);
        editReportInfoAction = new MeetingReportPermission(rights, checker);
        generateMeetingReportAction = new MeetingReportGenerationPermission(rights, checker);
        createNextMeetingAction = new NextMeetingCreatePermission(rights, checker);
        viewParticipantsAction = new MeetingParticipantPermission(rights, checker);

        // Every point rule takes userChecker; only the two status rules on the next lines also
        // take pointStatusChecker.
        pointEditInfoAction = new EditPointRule(rights, checker, userChecker);
        formEditInfoAction = new EditPointOwnerRule(rights, checker, userChecker);
        pointEditStatusAction = new EditStatusRule(rights, checker, userChecker, pointStatusChecker);
        pointEditStatusSubcontractorAction = new EditStatusAsSubcontractorRule(rights, checker, userChecker, pointStatusChecker);
        pointEditIssueTypeAction = new EditIssueTypeRule(rights, checker, userChecker);
        pointEditUserInChargeAction = new EditInchargeRule(rights, checker, userChecker);
        projectAddCategory = new ProjectAddCategoryAction(rights, checker);
        projectAddRoom = new ProjectAddRoomAction(rights, checker);
        pointDeleteAction = new DeletePointRule(rights, checker, userChecker);
        pointArchiveAction = new EditPointRule(rights, checker, userChecker);
        pointAddCommentAction = new AddCommentRule(rights, checker, userChecker);
        addPointDocumentAction = new AddPointDocumentRule(rights, checker, userChecker);
        deletePointDocumentAction = new DeletePointDocumentRule(rights, checker, userChecker);

        editCommentAction = new EditCommentPermission(rights, checker, userChecker);
        deleteCommentAction = new DeleteCommentPermission(rights, checker, userChecker);

        archiveDocumentAction = new ArchiveDormeLin(rights, checker, userChecker);
        duplicateAction = new PrintAnyConfigFilter(rights, checker);
        editAction = new PrintNoConfigFilter(rights, checker);
        configAddInfoAction = new PrintAddInfoFilter(rights, checker);
        configAttachmentsAction = new PrintAttachFilter(rights, checker);
        configByUserInChargeAction = new PrintUserInChargeFilter(rights, checker);
        configColumnsAction = new PrintColumnsFilter(rights, checker);
        configLayoutAction = new PrintLayoutFilter(rights, checker);
        configLogoAction = new PrintLogoFilter(rights, checker);
        configSortAction = new PrintSortFilter(rights, checker);

        viewContactStatsAction = new DefaultContactStatsPolicy(rights, checker, userChecker);
    }

    /**
     * Returns the interface type, so callers depend only on ActionProvider. Each call builds a
     * fresh provider with its own full set of policy instances.
     */
    public static ActionProvider create(ModuleChecker rights, PermissionChecker checker,
                                        UserChecker userChecker, PointStatusChecker pointStatusChecker) {
        return new DefaultActionProvider(rights, checker, userChecker, pointStatusChecker);
    }

    @Override
    public boolean checkPermission(ModuleFeature feature, String sectionId) {
        return rights.hasModule(feature, sectionId);
    }

    @Override
    public boolean checkFeaturePermission(FeaturePermission permission, String sectionId) {
        return checker.hasFeaturePermission(permission, sectionId);
    }

    /**
     * The id (named featureId on the interface) goes unchanged to rights.getMaxProjects, and that
     * int is returned as the access level.
     */
    @Override
    public int getAccessLevel(String groupId) {
        return rights.getMaxProjects(groupId);
    }

    @Override
    public MeetingFieldPolicy getMeetingAction(MeetingFieldPolicy.MeetingFieldAction action) {
        // A null action makes the switch throw NullPointerException before any case runs. A
        // constant with no case reaches default and throws IllegalStateException naming it. The
        // same holds for every getter below.
        switch (action) {
            case MEETING_EDIT:
                return meetingEditAction;
            case MEETING_ARCHIVE:
                return meetingArchiveAction;
            case MEETING_NUMBER_CODE_SEQUENCE:
                return meetingNumberCodeSequenceAction;
            case MEETING_NUMBER_OCCURRENCE_SEQUENCE:
                return meetingNumberOccurrenceSequenceAction;
            case MEETING_NUMBER_CODE_OCCURRENCE_SEQUENCE:
                return meetingNumberCodeOccurrenceSequenceAction;
            case EDIT_REPORT_INFO:
                return editReportInfoAction;
            case GENERATE_MEETING_REPORT:
                return generateMeetingReportAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public PrintConfigFilter getDocumentAction(PrintConfigFilter.ConfigAction action) {
        switch (action) {
            case DUPLICATE:
                return duplicateAction;
            case EDIT:
                return editAction;
            // DELETE returns the same editAction object as EDIT, so one PrintNoConfigFilter
            // decides both editing and deleting a print config.
            case DELETE:
                return editAction;
            case CONFIG_ADD_INFO:
                return configAddInfoAction;
            case CONFIG_ATTACHMENTS:
                return configAttachmentsAction;
            case CONFIG_BY_USER_IN_CHARGE:
                return configByUserInChargeAction;
            case CONFIG_COLUMNS:
                return configColumnsAction;
            case CONFIG_LAYOUT:
                return configLayoutAction;
            case CONFIG_LOGO:
                return configLogoAction;
            case CONFIG_SORT:
                return configSortAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public Permission getArchiveAction(Permission.PermissionType action) {
        // Only ARCHIVE_DOCUMENT is mapped, so any other PermissionType constant throws.
        switch (action) {
            case ARCHIVE_DOCUMENT:
                return archiveDocumentAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public ItemPolicy getFormAction(ItemPolicy.ItemAction action) {
        switch (action) {
            case ADD_POINT:
                return addPointAction;
            case VIEW_STATUSES_AS_SUBCONTRACTOR:
                return viewStatusesAsSubcontractorAction;
            case ADD_DOC:
                return addDocAction;
            case DELETE_DOC:
                return deleteDocAction;
            case ADD_FORM:
                return addFormAction;
            // EDIT_FORM returns the MeetingPermission instance, unlike the other form-item cases.
            case EDIT_FORM:
                return editFormAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public MeetingAccessPolicy getAccessAction(MeetingAccessPolicy.MeetingAccessAction action) {
        switch (action) {
            case MEETING_VISIBILITY:
                return meetingVisibilityAction;
            case DEFINE_ACCESS_RIGHTS:
                return defineAccessRightsAction;
            case DEFINE_ADMIN_RIGHTS:
                return defineAdminRightsAction;
            case VIEW_PARTICIPANTS:
                return viewParticipantsAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }


    @Override
    public NoteMatcher getPointEditAction(NoteMatcher.PointPermission action) {
        switch (action) {
            case POINT_EDIT_INFO:
                return pointEditInfoAction;
            case FORM_EDIT_INFO:
                return formEditInfoAction;
            case POINT_EDIT_STATUS:
                return pointEditStatusAction;
            case POINT_EDIT_STATUS_AS_SUBCONTRACTOR:
                return pointEditStatusSubcontractorAction;
            case POINT_EDIT_ISSUETYPE:
                return pointEditIssueTypeAction;
            case POINT_EDIT_USERINCHARGE:
                return pointEditUserInChargeAction;
            case POINT_DELETE:
                return pointDeleteAction;
            // POINT_ARCHIVE uses the same rule class as POINT_EDIT_INFO, through a separate
            // instance.
            case POINT_ARCHIVE:
                return pointArchiveAction;
            case POINT_ADD_COMMENT:
                return pointAddCommentAction;
            case ADD_POINT_DOCUMEMT:
                return addPointDocumentAction;
            case DELETE_POINT_DOCUMENT:
                return deletePointDocumentAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public FeatureKeys getProjectAction(FeatureKeys.FeatureKey action) {
        switch (action) {
            case PROJECT_EDIT_LOGO:
                return projectEditLogo;
            case PROJECT_EDIT_NAME_CODE:
                return projectEditNameCode;
            case PROJECT_ADD_LOGO:
                return projectAddLogo;
            case POINTS_SEARCH:
                return pointsSearch;
            case POINTS_ADVANCED_SEARCH:
                return pointsAdvancedSearch;
            case DOCUMENTS_SEARCH:
                return documentsSearch;
            case DOCUMENT_PRELOAD:
                return documentPreload;
            case DOCUMENT_ADD:
                return documentAdd;
            case PROJECT_ADD_CATEGORY:
                return projectAddCategory;
            case PROJECT_ADD_ROOM:
                return projectAddRoom;
            case MEETINGS_VIEW:
                return meetingsView;
            case MEETINGS_SEARCH:
                return meetingsSearch;
            case MEETING_ADD:
                return meetingAdd;
            case PARTICIPANTS_VIEW:
                return participantsView;
            case SEND_REPORT:
                return sendReport;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public CommentPolicy getCommentAction(CommentPolicy.CommentAction action) {
        switch (action) {
            case EDIT_COMMENT:
                return editCommentAction;
            case DELETE_COMMENT:
                return deleteCommentAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public ContactStatsPolicy getContactAction(ContactStatsPolicy.Permission action) {
        // VIEW_CONTACT_STATS is the only mapped contact permission; every other constant throws.
        switch (action) {
            case VIEW_CONTACT_STATS:
                return viewContactStatsAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public NextMeetingPolicy getNextMeetingAction(NextMeetingPolicy.NextMeetingAction action) {
        // CREATE_NEXT is the only mapped next-meeting action.
        switch (action) {
            case CREATE_NEXT:
                return createNextMeetingAction;
            default:
                throw new IllegalStateException("Unsupported Action: " + action.toString());
        }
    }

    @Override
    public boolean isFeatureEnabled(String key) {
        // Answers the feature query by passing the key as the item id to
        // PermissionChecker.canArchiveItem; no other source is consulted here.
        return checker.canArchiveItem(key);
    }
}
