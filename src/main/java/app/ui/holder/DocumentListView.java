package app.ui.holder;

import app.document.model.DocumentDetails;

/**
 * Display callbacks for a document list screen.
 */
public interface DocumentListView {
    void showItem(DocumentDetails doc, String title);

    void showError(String e);

    void showProgress();

    void setEnabledState(boolean isEnabled);

    void hideKeyboard();

    void showDocument(DocumentDetails padDocument);
}
