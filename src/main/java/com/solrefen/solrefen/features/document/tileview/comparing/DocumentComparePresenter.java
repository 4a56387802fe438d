/*
 * Holds the comparison screen's state, meaning which two versions are compared and whether the
 * compare view is shown, and pushes it to a DocumentCompareViewContract. onCreate restores the
 * saved fields, fills any version still at -1 from the page model list and sends everything to the
 * view. Later toggles update the view directly, while version changes are only recorded so they
 * survive recreation.
 */
package com.solrefen.solrefen.features.document.tileview.comparing;

import contract.DocumentComparePresenterContract;
import contract.DocumentCompareViewContract;

import android.os.Bundle;

import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.document.model2.ComparePageModel;

import java.util.ArrayList;

public class DocumentComparePresenter implements DocumentComparePresenterContract {

    DocumentCompareViewContract view;

    @State
    boolean isShowCompareView = true;
    @State
    int toVersion = -1;
    @State
    int fromVersion = -1;

    private ArrayList<ComparePageModel> pageModels;
    private ArrayList<String> tilePaths;

    public DocumentComparePresenter(DocumentCompareViewContract view, ArrayList<String> tilePaths, ArrayList<ComparePageModel> pageModels) {
        this.view = view;
        this.tilePaths = tilePaths;
        this.pageModels = pageModels;
    }

    private void registerWorkingDocument() {
        if (!CollectionUtils.hasAtLeast(pageModels, 2)) {
            String message = String.format("ComparePageModels list %s should have at least 2 elements", pageModels);
            ApiLogger.error(getLogTag(), "Error while registering Working Document", new IndexOutOfBoundsException(message));
            // With fewer than two models nothing is sent to the view, since the defaults below
            // need the last two entries.
            return;
        }
        // the first model that has a page supplies the working document id
        int workingDocumentId = 0;
        for (ComparePageModel compareVersionPageModel : pageModels) {
            if (compareVersionPageModel == null || compareVersionPageModel.page == null) continue;
            workingDocumentId = compareVersionPageModel.page.index;
            break;
        }
        // Defaults: newest model on the left, the one before it on the right. With five models, to
        // is index 4's page number and from is index 3's.
        if (toVersion == -1) {
            toVersion = pageModels.get(pageModels.size() - 1).pageNumber;
        }
        if (fromVersion == -1) {
            fromVersion = pageModels.get(pageModels.size() - 2).pageNumber;
        }
        view.setVersions(tilePaths, pageModels, workingDocumentId, toVersion, fromVersion);
    }

    @Override
    public void onRightVersionChanged(int newVersion) {
        // Only recorded; nothing is pushed to the view, and the value matters when state is saved
        // and onCreate runs again.
        fromVersion = newVersion;
    }

    @Override
    public void onCompareToggleClicked() {
        isShowCompareView = !isShowCompareView;
        view.toggleCompareView();
        view.updateCompareToggleIcon(isShowCompareView);
    }

    public String getLogTag() {
        return "DocumentComparePresenter";
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Restore has to come first, because registerWorkingDocument only fills versions still at
        // -1, so restored choices are kept after recreation.
        StateSaver.restoreInstanceState(this, savedState);
        registerWorkingDocument();
        view.updateCompareToggleIcon(isShowCompareView);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        StateSaver.saveInstanceState(this, savedState);
    }

    @Override
    public void onLeftVersionChanged(int newVersion) {
        toVersion = newVersion;
    }
}
