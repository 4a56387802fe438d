/*
 * Callback interface receiving a result string and an output directory string.
 */
package camera.listener;

public interface ResultListener {
	void onResult(String result, String outputDir);
}
