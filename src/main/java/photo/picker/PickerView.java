package photo.picker;

import java.io.File;
import java.util.ArrayList;

/**
 * View contract for a photo picker screen: empty, loading, progress, retry and choice states,
 * refresh and selection control, button toggling and showing a photo file.
 */
public interface PickerView {
	void showEmptyState();

	void setRefreshing(boolean refreshing);

	void showProgress(int total);

	void showRetry();

	void setTitleRes(int res);

	void showChoices(String title, ArrayList<String> choices);

	void clearSelection();

	void showLoading();

	void setButtonsEnabled(boolean enabled);

	void showPhoto(File currentFile);
}
