/*
 * Lets the presenter switch the compare screen between its views, update the toggle icon, and load
 * the two document versions with their page models.
 */
package contract;

import app.document.model2.ComparePageModel;

import java.util.ArrayList;

/**
 * The compare screen as its presenter drives it.
 */
public interface DocumentCompareViewContract {
    void updateCompareToggleIcon(boolean isShowingCompareView);

    void toggleCompareView();

    void setVersions(ArrayList<String> tilePathList, ArrayList<ComparePageModel> compareVersionPageModels, int workingDocumentId, int toVersion, int fromVersion);
}
