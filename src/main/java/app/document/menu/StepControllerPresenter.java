/*
 * Connects a StepControllerWidget to the viewer presenter. The presenter shows, hides and moves
 * the step widget through PageNavigator, and the widget's page choices go back to the presenter
 * through onPageSelected. setStepController and setViewer must run before these calls, because the
 * fields are used without null checks.
 */
package app.document.menu;

import android.view.View;

import app.document.contract.DocumentViewerPresenter;
import app.document.contract.PageNavigator;

import com.solrefen.solrefen.features.document.tileview.customviews.StepControllerWidget;

public class StepControllerPresenter implements PageNavigator, StepControllerWidget.OnPageSelectedListener {

    private StepControllerWidget stepController;
    private DocumentViewerPresenter viewer;

    @Override
    public void show(int maxStep, int currentStep) {
        stepController.setVisibility(View.VISIBLE);
        stepController.setMaxStep(maxStep);
        // The widget's listener is registered in show, not in setStepController.
        stepController.setOnStepChangeListener(this);
        stepController.setCurrentStep(currentStep);
    }

    @Override
    public void setCurrentPage(int page) {
        stepController.setCurrentStep(page);
    }

    @Override
    public void hide() {
        stepController.setVisibility(View.GONE);
    }

    /**
     * Forwards a page chosen in the widget directly to the presenter.
     */
    @Override
    public void onPageSelected(int page) {
        viewer.onPageSelected(page);
    }

    public void setViewer(DocumentViewerPresenter viewer) {
        this.viewer = viewer;
    }

    public void setStepController(StepControllerWidget stepController) {
        this.stepController = stepController;
    }
}
