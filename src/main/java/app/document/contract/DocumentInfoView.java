package app.document.contract;

import app.listeners.DocumentMenuController;

/** The document's menu and title, as the presenter fills them (DocumentMenuHandler). */
public interface DocumentInfoView {
    void applyState(DocumentMenuController state, boolean hasTasks, boolean isUserPro, boolean isDocumentPro, String userId,
                    boolean isUserOwner, boolean isUserCreator, String docCreatorId, boolean isReadOnly);

    void setTitle(String title, boolean isReadOnly);
}
