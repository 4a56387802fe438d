/*
 * Drives the document page menu and the optional toolbar title. inflateMenu() must run before
 * applyState() or hideMenuItem(), because both read the stored menu. attach() and setContext()
 * must run before the edit-tasks item is chosen, since its popup needs both. applyState() sets
 * task item visibility from user and document flags and hands the rest to the controller. The
 * controller also gets the first chance at every item in onMenuItemSelected(), and items it leaves
 * go to the DocumentMenuCallback given in init().
 */
package app.document.menu;

import app.fragments.BaseLayoutFragment;
import app.listeners.DocumentMenuController;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.DocumentPointOptionPopup;
import com.solrefen.solrefen.utils.AnalyticsTracker;

import app.document.contract.DocumentInfoView;
import app.document.contract.DocumentMenuCallback;

public class DocumentMenuHandler implements DocumentInfoView {

    private Menu menu;
    private DocumentMenuCallback callback;
    private DocumentMenuController state;
    private Activity activity;
    private BaseLayoutFragment stringProvider;
    private int documentId;
    private TextView titleView;
    private Context context;
    private View divider;

    @Override
    public void applyState(DocumentMenuController state, boolean hasTasks, boolean isUserPro, boolean isDocumentPro, String userId, boolean isUserOwner, boolean isUserCreator, String docCreatorId, boolean isReadOnly) {
        this.state = state;
        // Example: hasTasks true, isUserPro false and isReadOnly true show edit-tasks and hide
        // add-task. Because hasTasks is negated in the other flag, at most one of the two is
        // visible, and neither is when the user is pro or the document is not read-only.
        boolean editTasksVisibility = hasTasks && !isUserPro && isReadOnly;
        boolean addTaskVisibility = !hasTasks && !isUserPro && isReadOnly;
        menu.findItem(R.id.menu_document_edit_tasks).setVisible(editTasksVisibility);
        menu.findItem(R.id.menu_document_add_task).setVisible(addTaskVisibility);

        menu.findItem(R.id.menu_document_show_tasks).setVisible(isReadOnly);
        // The controller is stored above before this call, so later onMenuItemSelected() calls use
        // the same instance.
        state.updateMenuVisibility(menu, isUserOwner, isUserCreator, isDocumentPro, userId, docCreatorId, isUserPro);

        // divider and titleView stay null unless attach() ran with hasTitle true, so these checks
        // skip the toolbar views otherwise.
        if (divider != null) {
            divider.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
        }
        if (titleView != null) {
            titleView.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(String title, boolean isReadOnly) {
        if (titleView != null) {
            // Read-only titles get the readonly string appended in brackets after a space;
            // stringProvider comes from init().
            String titleToShow = isReadOnly ? title + " [" + stringProvider.getStringSafe(R.string.readonly) + "]" : title;
            titleView.setText(titleToShow);
        }
    }

    public void hideMenuItem() {
        menu.findItem(R.id.menu_document_show_tasks).setVisible(false);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void init(DocumentMenuCallback callback, int documentId, BaseLayoutFragment stringProvider) {
        this.callback = callback;
        this.documentId = documentId;
        this.stringProvider = stringProvider;
    }

    public void inflateMenu(Menu menu, MenuInflater inflater) {
        // Only the first menu is inflated and kept; later calls leave the stored menu unchanged
        // and ignore the one passed in.
        if (this.menu == null) {
            inflater.inflate(R.menu.menu_page_viewer, menu);
            this.menu = menu;
        }
    }

    public void attach(Activity activity, boolean hasTitle) {
        this.activity = activity;
        if (hasTitle) {
            // The toolbar container is stored as divider and is shown or hidden together with the
            // title in applyState().
            this.divider = activity.findViewById(R.id.bt_toolbar_container);
            this.titleView = activity.findViewById(R.id.bt_toolbar_title);
        }
    }

    public void detach() {
        this.activity = null;
    }

    public void clearContext() {
        this.context = null;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The controller sees the item first; a true result ends handling here.
        boolean handled = state.handleMenuItem(menuItem);
        if (!handled) {
            switch (itemId) {
                case R.id.menu_document_zoom_in:
                    this.callback.onOpenInfo();
                    break;
                case R.id.menu_document_add_task:
                    this.callback.onPreviewStarted();
                    break;
                case R.id.menu_document_edit_tasks:
                    // This case needs attach() to have set activity and setContext() to have set
                    // context. The popup is anchored to the edit-tasks item's view.
                    View viewToAnchor = this.activity.findViewById(R.id.menu_document_edit_tasks);

                    DocumentPointOptionPopup documentPointOptionPopup = new DocumentPointOptionPopup(context);
                    documentPointOptionPopup.inflateContent(context);
                    documentPointOptionPopup.setOptionsListener(new DocumentPointOptionPopup.PointOptionsListener() {
                        @Override
                        public void onPointsChanged(boolean checked) {
                            AnalyticsTracker.logShowTasksOnDocument(documentId, "point", checked);
                            callback.onRefreshRequested();
                        }

                        @Override
                        public void onFormsChanged(boolean checked) {
                            AnalyticsTracker.logShowTasksOnDocument(documentId, "form", checked);
                            callback.onDataChanged();
                        }
                    });
                    documentPointOptionPopup.showNearView(viewToAnchor);

                    break;
                default:
                    // Ids not listed return false so the caller can pass the item on; each listed
                    // case returns true.
                    return handled;
            }
            return true;
        }
        return handled;
    }
}
