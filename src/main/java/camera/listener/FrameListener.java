/*
 * Callback interface receiving a frame's byte array plus an int degrees value.
 */
package camera.listener;

public interface FrameListener {
	void onFrame(final byte[] data, final int degrees);
}
