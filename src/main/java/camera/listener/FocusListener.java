/*
 * Callback interface with no-argument hooks for focus start, success and failure.
 */
package camera.listener;

public interface FocusListener {
	void onFocusStart();
	void onFocusSuccess();
	void onFocusFailed();
}
