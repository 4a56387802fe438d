/*
 * Callback interface handed an android.hardware.Camera through onCameraOpened.
 */
package camera.listener;

import android.hardware.Camera;

public interface CameraOpenListener {
	void onCameraOpened(Camera camera);
}
