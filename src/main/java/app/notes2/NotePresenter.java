/*
 * Screen actions and lifecycle hooks that a note screen forwards to its presenter.
 */
package app.notes2;

public interface NotePresenter {

    void setNoteId(String id);

    void submitNote(String id, String comment);

    boolean deleteNote(String id);

    void reload();

    void onResume();

    void onStart();

    void onStop();
}
