/*
 * Calls the presenter makes on the viewer's bottom bar: enabling comparison and history, showing a
 * page picker on the active page, opening a comparison of files, and applying its visibility and
 * read-only flags together.
 */
package app.document.contract;

import app.document.model2.ComparePageModel;

import java.util.List;

/** The viewer's bottom bar, as the presenter drives it (DocumentBottomBarController). */
public interface DocumentActionsView {
    void setComparisonEnabled(boolean enabled);

    void showPagePicker(List<ComparePageModel> models, int activePage);

    void openComparison(List<String> files, List<ComparePageModel> models);

    void setHistoryEnabled(boolean enabled);

    void updateBarState(boolean hasForms, boolean hasPictures, boolean showBar, boolean readOnly, boolean addVisible, boolean readOnlyPlan);
}
