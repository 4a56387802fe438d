package listeners.stats;

import app.model2.UserInfo;

import java.util.List;

public interface ProjectRoleView {
    /**
     * Delivers loaded contacts together with the total number of pages.
     */
    void onContactsLoaded(List<UserInfo> list, int totalPages);
}
