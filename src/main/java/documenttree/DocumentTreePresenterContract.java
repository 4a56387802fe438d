package documenttree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Actions of the document tree screen: its lifecycle, the grid/folder mode, and adding documents
 * from the camera, the file chooser or a picked folder.
 */
public interface DocumentTreePresenterContract {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onPause();

    void loadDocuments();

    void refreshView();

    void ensureGridMode();

    void toggleViewMode();

    void setMeetingId(String meetingId);

    void onProjectChanged();

    void onFolderSelected(String folderId);

    void onCameraRequested(Context context);

    void storeDroppedFiles(ArrayList<String> dropFiles);

    void onAddFolderRequested();

    void onFilePicked(Intent data);

    void onFolderPicked(String folderId);
}
