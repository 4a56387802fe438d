/*
 * Callback contract for a photo pick flow: lifecycle hooks, intent results, start, finish,
 * cancellation and delivery of the chosen file. onCreate may throw PhotoIntentException.
 */
package photo.picker;

import android.content.Intent;
import android.os.Bundle;

import com.belralia.models.PhotoIntentException;

import java.io.File;

public interface PhotoPickListener {
	void onPhotoFileReady(File file);

	void onPickCancelled();

	void onPickStarted();

	void onPickFinished();

	void onIntentResult(Intent data);

	void onCreate(Bundle savedInstanceState) throws PhotoIntentException;

	void onDestroy();
}
