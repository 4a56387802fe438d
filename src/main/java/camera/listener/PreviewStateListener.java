/*
 * Callback interface with no-argument hooks for preview start and stop.
 */
package camera.listener;

public interface PreviewStateListener {
	void onPreviewStarted();
	void onPreviewStopped();
}
