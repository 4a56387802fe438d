package report.template;

import android.os.Bundle;

/**
 * Presenter side of the template editor: it applies the page changes of ReportTemplateListener to
 * the template and adds the lifecycle, close, reset (save) and preview hooks.
 */
public interface ReportTemplateDialog extends ReportTemplateListener {
    void onSaveClicked();
    void reset();
    /**
     * Receives the Bundle for state that must survive recreation. onCreate gets the same Bundle
     * back, and it may be null on first creation.
     */
    void onSaveInstanceState(Bundle outState);
    void onCreate(Bundle savedInstanceState);
    void onCloseClicked();
}
