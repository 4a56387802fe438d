package app.tordafen;

import android.database.Cursor;

/**
 * Lets TordafenPresenter drive the list screen: navigation, cursor delivery, dialogs and the
 * loading indicator.
 */
public interface TordafenView {
	void openFormHeader(String projectId, String meetingId, String formId);

	/**
	 * isAdmin decides whether the list shows the two extra rows under the top row.
	 */
	void showCursor(Cursor cursor, boolean isAdmin);

	void showConnectionError();

	void showFilterDialog();

	void hideLoading();

	void showLoading();

	void openNoteDetails(String projectId, String noteId);

}
