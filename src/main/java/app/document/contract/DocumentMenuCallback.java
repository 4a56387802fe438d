package app.document.contract;

/** What the document menu asks of the presenter (DocumentMenuHandler's callback). */
public interface DocumentMenuCallback {
    void onOpenInfo();

    void onPreviewStarted();

    void onDataChanged();

    void onRefreshRequested();
}
