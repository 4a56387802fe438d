package camera.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import app.settings.FocusMode;

import camera.listener.CameraOpenListener;
import camera.listener.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the camera engine (its preview and capture are not in the tree), written from its
 * caller (CameraFragment). It shows nothing; asked to capture, it lets the fragment take the
 * picture with the opened camera, then "captures" a small generated JPEG file into the folder the
 * camera screen was started with (its "path" extra, else the app's cache folder) and reports the
 * file's path to the result listener.
 */
public class CameraPreview extends View {

    public interface CameraPreviewErrorListener {
        void showError();
    }

    private final Camera camera;
    private final CameraOpenListener openListener;
    private final ResultListener resultListener;
    private CameraPreviewErrorListener errorListener;
    private FocusMode focusMode;

    public CameraPreview(Context context, Camera camera, ImageView focusView, CameraOpenListener openListener,
                         ResultListener resultListener) {
        super(context);
        this.camera = camera;
        this.openListener = openListener;
        this.resultListener = resultListener;
    }

    public void setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
    }

    public void setErrorListener(CameraPreviewErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /** Nothing to reset in the stand-in (no focus indicator or pending capture). */
    public void reset() {
    }

    public void requestCapture() {
        openListener.onCameraOpened(camera);
        String path = getContext() instanceof Activity
                ? ((Activity) getContext()).getIntent().getStringExtra("path") : null;
        File folder = path != null ? new File(path) : getContext().getCacheDir();
        folder.mkdirs();
        File photo = new File(folder, UUID.randomUUID() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.showError();
            }
            return;
        }
        resultListener.onResult(photo.getPath(), folder.getPath());
    }
}
