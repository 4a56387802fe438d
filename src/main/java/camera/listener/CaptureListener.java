/*
 * Callback interface with one no-argument hook, onCaptureStart.
 */
package camera.listener;

public interface CaptureListener {
	void onCaptureStart();
}
