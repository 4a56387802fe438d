package app.document.contract;

/** The page stepper, as the presenter drives it (StepControllerPresenter). */
public interface PageNavigator {
    void show(int maxStep, int currentStep);

    void setCurrentPage(int page);

    void hide();
}
