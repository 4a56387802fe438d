package app.contacts.ui;

import android.os.Bundle;

/**
 * Callbacks named after the Android lifecycle, plus search, network refresh and sync results.
 */
public interface ParticipantsPresenterContract {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void search(String searchKey);

    void refreshFromNetwork();

    void onSyncFinished(boolean needToRefreshData);

    void stopNetworkLoading();

    void setLaunchParams(int launchType, String meetingId);

    void toggleContactStats();
}
