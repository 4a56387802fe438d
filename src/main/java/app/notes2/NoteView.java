/*
 * Callbacks through which the presenter hands a note screen its data.
 */
package app.notes2;

import android.database.Cursor;

public interface NoteView {

    public void showCursor(Cursor cursor, int unreadPosition);

    public void onNotesChanged();
}
