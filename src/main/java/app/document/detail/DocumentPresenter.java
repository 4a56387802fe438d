/*
 * Events a document screen forwards to its presenter, from loading through teardown.
 */
package app.document.detail;

public interface DocumentPresenter {

    void onDocumentUpdated(String documentId);

    void onShowDetails();

    void loadDocument(String docId, boolean readonly);

    void share();

    void onLanguageChanged(String userLocal);

    void onDestroy();
}
