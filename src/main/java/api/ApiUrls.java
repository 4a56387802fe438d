package api;

import android.net.Uri;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.note.NoteContentProvider;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailContentProvider;

/**
 * The sources of the choice pickers, as strings: content URIs of the app's own providers, which
 * the pickers' CursorLoaders and SubjectLoader query. The picker screens pass them on without
 * reading them.
 * <ul>
 *   <li>categories and rooms: the list of one project, the list of parents to pick from when one
 *   is created, and the URI a new one is inserted at;</li>
 *   <li>users in charge: the three tabs users, companies and roles of one project;</li>
 *   <li>subjects already used by a user in a project, or in one of its categories.</li>
 * </ul>
 */
public class ApiUrls {

    private static String text(Uri uri) {
        return uri.toString();
    }

    // Categories (issue types)

    public String getCategoriesUrl(String projectId) {
        return text(NoteContentProvider.categoryByProjectUri(projectId));
    }

    public String getCategoriesUri(String projectId) {
        return getCategoriesUrl(projectId);
    }

    public String getTypesUrl(String projectId) {
        return getCategoriesUrl(projectId);
    }

    public String getCategoryParentsUrl(String projectId) {
        return text(NoteDetailContentProvider.buildParentCategoryListUri(projectId));
    }

    public String getCategoryFoldersUri(String projectId) {
        return getCategoryParentsUrl(projectId);
    }

    public String getSubCategoriesUrl(String projectId) {
        return getCategoryParentsUrl(projectId);
    }

    public String getCompaniesUrl(String projectId) {
        return getCategoryParentsUrl(projectId);
    }

    public String getCategoryDefaultsUrl() {
        return text(NoteDetailContentProvider.CATEGORY_URI);
    }

    public String getCategoryColumns() {
        return getCategoryDefaultsUrl();
    }

    public String getAllContactsUrl() {
        return getCategoryDefaultsUrl();
    }

    public String getCategoryPickerTitle() {
        return SolreFenApplication.getAppContext().getString(R.string.picker_title_category);
    }

    // Rooms (sub-cells)

    public String getRoomsUrl(String projectId) {
        return text(NoteContentProvider.subcellByProjectUri(projectId));
    }

    public String getRoomsUri(String projectId) {
        return getRoomsUrl(projectId);
    }

    public String getRoomParentsUrl(String projectId) {
        return text(NoteDetailContentProvider.buildParentRoomListUri(projectId));
    }

    public String getRoomFoldersUri(String projectId) {
        return getRoomParentsUrl(projectId);
    }

    public String getSubRoomsUrl(String projectId) {
        return getRoomParentsUrl(projectId);
    }

    public String getCellsUrl(String projectId) {
        return getRoomParentsUrl(projectId);
    }

    public String getRoomDefaultsUrl() {
        return text(NoteDetailContentProvider.ROOM_URI);
    }

    public String getRoomColumns() {
        return getRoomDefaultsUrl();
    }

    public String getAllRoomsUrl() {
        return getRoomDefaultsUrl();
    }

    public String getRoomPickerTitle() {
        return SolreFenApplication.getAppContext().getString(R.string.picker_title_room);
    }

    // Users in charge: users, companies, roles

    public String getUsersUrl(String projectId) {
        return text(NoteDetailContentProvider.buildUserUri(projectId));
    }

    public String getOtherUsersUrl(String projectId) {
        return getUsersUrl(projectId);
    }

    public String getContactsUri(String projectId) {
        return getUsersUrl(projectId);
    }

    public String getContactPickerUrl(String projectId) {
        return getUsersUrl(projectId);
    }

    /**
     * All users of the project (the meeting participant picker of a project admin).
     */
    public String getProjectPickerUrl(String projectId) {
        return getUsersUrl(projectId);
    }

    /**
     * The users of the project that the current user may pick (the meeting participant picker of
     * everyone else).
     */
    public String getPickerUrl(String projectId) {
        return text(NoteDetailContentProvider.buildUserRestrictedUri(projectId));
    }

    public String getContactsUrl(String projectId) {
        return text(NoteDetailContentProvider.buildCompanyUri(projectId));
    }

    public String getExternalUsersUrl(String projectId) {
        return getContactsUrl(projectId);
    }

    public String getPhoneBookUri(String projectId) {
        return getContactsUrl(projectId);
    }

    public String getRolesUrl(String projectId) {
        return text(NoteDetailContentProvider.buildRoleUri(projectId));
    }

    public String getOurUsersUrl(String projectId) {
        return getRolesUrl(projectId);
    }

    public String getOtherContactsUri(String projectId) {
        return getRolesUrl(projectId);
    }

    public String getSubCellPickerUrl(String projectId) {
        return getRolesUrl(projectId);
    }

    // Subjects

    public String getSubjectsUrl(String userId, String projectId) {
        return text(NoteDetailContentProvider.buildSubjectsByUserByProjectUri(userId, projectId));
    }

    public String getCategorySubjectsUrl(String userId, String projectId, String categoryId) {
        return text(NoteDetailContentProvider.buildSubjectsByUserByProjectByCategoryUri(userId, projectId, categoryId));
    }
}
