/*
 * Display contract that a document list screen implements so other code can drive it. Through it
 * callers set the subject and show messages and warnings, open documents, show details and
 * dialogs, and toggle progress, loading and empty states. They also apply ten filter settings and
 * manage the selected document ids, which are passed as an ArrayList of strings in both
 * directions. The screen saves and restores its own state through a Bundle.
 */
package app.stickyheader;

import android.os.Bundle;

import java.util.ArrayList;

public interface DocumentListView {
    void showSubject(String name);

    void scrollToTop();

    void refresh();

    void showMessage(String message);

    void showWarning(String message);

    void openDocument(String filePath);

    void showDocumentDetails(String id, String name, String description, int version, boolean isBookmarked, int size, String extension);

    void showDialog(boolean isDismissible, boolean showCancel,  String title);

    void dismissDialog();

    void showProgress();

    void hideProgress();

    void showEmpty();

    void showLoading();

    void hideLoading();

    void notifyDataChanged();

    void onRestoreInstanceState(Bundle savedState);
    void onSaveInstanceState(Bundle out);

    void applyFilters(String name, String company, boolean showIncoming, boolean showOutgoing, boolean showNotify, boolean showBookmarked, boolean showSignature, boolean showTimeBar, boolean showPages, boolean showDirectories);


    void setSelectedIds(ArrayList<String> list);
    void setDocumentEnabled(boolean isEnabled, String d);

    void clearSelection();

    void showUrl(String url);

    void finishView();

    void selectAll();

    ArrayList<String> getSelectedIds();
}
