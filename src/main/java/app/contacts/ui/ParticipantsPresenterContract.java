package app.contacts.ui;

import android.os.Bundle;

/**
 * Callbacks named after the Android lifecycle, plus loading, selection, search and reload actions.
 */
public interface ParticipantsPresenterContract {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();

    void loadParticipants(boolean from_save_instance_state);

    void onItemSelected(int id, String text);

    void search(String text);

    void reload();
}
