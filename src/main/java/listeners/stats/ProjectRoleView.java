package listeners.stats;

import app.model2.UserInfo;

import java.util.List;

public interface ProjectRoleView {
    /**
     * Delivers the project roles together with the position of the chosen one.
     */
    void setItems(List<UserInfo> items, int selectedPosition);
}
