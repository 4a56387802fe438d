/*
 * Callback interface receiving the new zoom value as an int.
 */
package camera.listener;

public interface ZoomListener {
	void onZoomChanged(int newZoom);
}
