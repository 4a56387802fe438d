/*
 * Display contract for a grouped document screen with sticky headers. Callers use it to push
 * headers and grouped items with display flags, switch content, loading and status visibility,
 * report action-mode state and selected counts, and show item details, selection dialogs and URLs.
 * It can also collapse or expand all groups.
 */
package app.stickyheader;

import app.documents.DocumentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface StickyHeaderView {

    void setHeaders(List<String> headers);


    /**
     * Items are keyed by string, and four flags control grouping, multi-select, header buttons and
     * use of the header title.
     */
    void setGroups(Map<String, DocumentItem> items, boolean hasGroups, boolean isMultiSelect, boolean showHeaderButtons, boolean useHeaderTitle);

    void hideContent();

    void notifyChanged();

    void showContent();


    void setEnabledFlags(boolean serverMode, boolean refreshNeeded);

    void markDirty();

    void reloadHeader();

    void setSearchVisible(boolean visible);

    void onActionModeChanged(boolean enabled);

    void updateSelectedCount(int count);

    void openUrl(String url);

    void showItemDetails(String id, ArrayList<String> values, String name, String description, int version, int size, String extension);

    void dismissSheet();

    void showHeaderLoading();

    void updateDocuments(Map<String, DocumentItem> documents);

    void showSelection(String header, ArrayList<String > items, String extension);

    void showSelectionDialog(String id, ArrayList<String > items);

    void collapseAll();

    void expandAll();

    void hideHeaderLoading();

    void showStatusMessage();

    void hideStatusMessage();

    void showTopBar();
}
