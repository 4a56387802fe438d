/*
 * Runs a camera screen on the legacy android.hardware.Camera API, with capture, flash, zoom and
 * multi-shot controls. onCreate opens the camera, builds tables of preview and picture sizes per
 * ratio from the supported sizes, reads the options bundle and pushes the resulting parameters.
 * onCreateView then attaches a CameraPreview and lays out the controls. A capture click restarts
 * the preview and calls requestCapture on the preview; onCameraOpened then issues takePicture, and
 * the JPEG bytes go to the FrameListener. In multi-capture mode, onResult collects saved paths,
 * which feed the thumbnail, the counter, the photo viewer and the confirm result; the camera and
 * its Parameters object are shared fields that most methods reuse.
 */
package camera;

import app.databinding.PlaybackControlsBinding;
import app.camera.CameraUtils;
import app.fragments.BaseAppCompatActivity;
import app.gallery.GalleryOptions;
import app.gallery.GalleryType;
import app.launcher.GalleryLauncher;
import app.settings.FlashMode;
import app.settings.FocusMode;
import app.settings.HdrMode;
import app.settings.PictureQuality;
import app.settings.PreviewRatio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import camera.listener.CameraOpenListener;
import camera.listener.CaptureListener;
import camera.listener.FocusListener;
import camera.listener.FrameListener;
import camera.listener.PreviewStateListener;
import camera.listener.ResultListener;
import camera.listener.ZoomListener;
import camera.preview.CameraPreview;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.yalantis.cameramodule.activity.PhotoViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraFragment extends BaseFragment implements CaptureListener, ResultListener, PreviewStateListener, FocusListener, ZoomListener, CameraOpenListener, CameraPreview.CameraPreviewErrorListener, View.OnClickListener {

    /**
     * Request code used both when launching the photo viewer and when matching its result in
     * handleActivityResult.
     */
    protected final static int REQUEST_APP_GALLERY_CODE = 1111;

    /**
     * Set by newInstanceWithLayout; onCreateView falls back to the playback_controls layout while
     * it is still 0.
     */
    private int layoutId;
    /**
     * Index chosen by findCameraId and read again by calculateDisplayRotation; it is 0 when no
     * camera faces the requested way and -1 when the device reports no cameras.
     */
    private int cameraId;
    /**
     * Last rotation in degrees pushed to the camera by the orientation listener; it is also passed
     * with each frame to the FrameListener.
     */
    private int displayOrientation;
    private PreviewRatio ratio;
    private PictureQuality quality;
    private FlashMode flashMode;
    private FocusMode focusMode;
    private HdrMode hdrMode;
    /**
     * Set by every startPreview and cleared once takePicture is issued, so onCameraOpened fires at
     * most one capture per preview start.
     */
    private boolean canTakePicture = false;
    /**
     * Read from the "multiple_capture_with_confirm" argument; when true, results are collected
     * into capturedPaths and the overlay is shown.
     */
    private boolean multipleCaptureWithConfirm = false;
    private Camera camera;
    /**
     * Single Parameters object fetched in onCreate; the apply and cycle methods change it in place
     * and then write it back with CameraUtils.setParameters.
     */
    private Camera.Parameters cameraParameters;
    private CameraPreview cameraPreview;

    /**
     * hasHdr is set when the supported scene modes include HDR; hasFlash is set when more than one
     * flash mode is supported.
     */
    private boolean hasHdr = false;
    private boolean hasFlash = false;
    /**
     * minZoom and zoom start at 0 and maxZoom comes from the camera; the focus callbacks move zoom
     * in steps of 5 within these bounds.
     */
    private int minZoom;
    private int zoom;
    private int maxZoom;

    /**
     * Largest preview size per ratio; a ratio with no matching size has no key.
     */
    private Map<PreviewRatio, Camera.Size> previewSizes;
    /**
     * Per ratio, the picture size assigned to each quality; a quality maps to null when the ratio
     * has fewer sizes than there are qualities.
     */
    private Map<PreviewRatio, Map<PictureQuality, Camera.Size>> pictureSizes;
    private OrientationEventListener orientationListener;
    private int screenWidth;
    private int screenHeight;
    /**
     * Receives a copy of each JPEG frame together with displayOrientation.
     */
    private FrameListener listener;
    /**
     * Optional listener set through setCaptureCallback; onZoomChanged forwards to it.
     */
    private ZoomListener captureCallback;

    private PlaybackControlsBinding binding;

    /**
     * Paths of captures in multi-capture mode, or the paths returned from the photo viewer; null
     * until the first add or result.
     */
    ArrayList<String> capturedPaths;
    /**
     * Gives the listener a clone of the JPEG bytes, so the listener holds its own array, then
     * restarts the preview (which arms canTakePicture again) and resets the CameraPreview.
     */
    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (listener != null && data != null) {
                listener.onFrame(data.clone(), displayOrientation);
            }
            // The Camera API leaves the preview stopped after takePicture, so it must be restarted
            // before the next shot.
            startPreview(camera, getLogTag() + "onPictureTaken");
            cameraPreview.reset();
        }
    };

    /**
     * Maps the HDR setting to a scene mode. With HDR support, NONE is treated as OFF, which means
     * the auto scene. Without support, ON returns with no change, OFF still sets auto, and NONE
     * matches no case, so nothing changes.
     */
    private void applyHdrMode(Camera.Parameters cameraParameters, HdrMode hdrMode) {
        if (hasHdr) {
            if (hdrMode == HdrMode.NONE) {
                // Reassigns only the local parameter; the hdrMode field keeps NONE.
                hdrMode = HdrMode.OFF;
            }
        } else if (hdrMode == HdrMode.ON) {
            return;
        }
        switch (hdrMode) {
            case ON:
                cameraParameters.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
                break;
            case OFF:
                cameraParameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
                break;
        }
    }

    /**
     * Looks up the size that buildPictureSizeMap assigned to this ratio and quality; a null entry
     * leaves the camera's current picture size in place.
     */
    private void applyPictureSize(Camera.Parameters cameraParameters, PictureQuality quality, PreviewRatio ratio) {
        Map<PictureQuality, Camera.Size> ratioPictureSizes = pictureSizes.get(ratio);
        Camera.Size size = ratioPictureSizes.get(quality);
        if (size != null) {
            cameraParameters.setPictureSize(size.width, size.height);
        }
    }

    /**
     * Gives the preview container the full screen width and derives the height from the ratio in
     * integer steps. For example, width 1080 with ratio.width 4 and ratio.height 3 gives 1080 / 4
     * = 270, times 3 = 810; dividing first drops any remainder.
     */
    private void resizePreview(int screenWidth, int screenHeight, PreviewRatio ratio) {
        int previewWidth = screenWidth;
        int previewHeight = previewWidth / ratio.width * ratio.height;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        binding.frameLayout1.setLayoutParams(layoutParams);
    }

    /**
     * Uses the largest preview size recorded for the ratio by buildPreviewSizeMap.
     */
    private void applyPreviewSize(Camera.Parameters cameraParameters, PreviewRatio ratio) {
        Camera.Size size = previewSizes.get(ratio);
        cameraParameters.setPreviewSize(size.width, size.height);
    }

    /**
     * Writes the zoom step into the shared parameters, pushes them to the camera and restarts the
     * preview; it returns quietly if onCreate never obtained parameters.
     */
    private void applyZoom(int zoom) {
        if (cameraParameters == null) return;
        cameraParameters.setZoom(zoom);
        CameraUtils.setParameters(camera, cameraParameters, getLogTag() + "_onQualityChanged");
        startPreview(camera, getLogTag() + "_onQualityChanged");
    }

    /**
     * Shows the buttons routed to capture and confirm; the thumbnail frame and the back button
     * return only once captured paths exist. It does nothing while the fragment is detached,
     * because it touches binding views.
     */
    private void enableControls() {
        if (!isAdded()) return;
        binding.imageButton4.setEnabled(true);;
        binding.imageButton4.setVisibility(View.VISIBLE);;
        binding.imageButton3.setEnabled(true);
        binding.imageButton3.setVisibility(View.VISIBLE);
        if (!CollectionUtils.isNullOrEmpty(capturedPaths)) {
            binding.frameLayout2.setEnabled(true);
            binding.frameLayout2.setVisibility(View.VISIBLE);
            binding.imageButton2.setEnabled(true);
            binding.imageButton2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty path clears the image and hides the thumbnail frame. Otherwise the whole
     * file is decoded and center-cropped by ThumbnailUtils to a square of the thumbnail_size
     * dimension.
     */
    private void showThumbnail(String path) {
        Context context = getActivity();
        if (context == null) return;
        if (StringUtils.isNullOrEmpty(path)) {
            binding.imageView.setImageBitmap(null);
            binding.frameLayout2.setVisibility(View.GONE);
        } else {
            int size = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size);
            binding.imageView.setImageBitmap(bitmap);
            binding.frameLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped while detached so binding views are not touched.
     */
    private void showProgress() {
        if (!isAdded()) return;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    // Bubble sort, largest sizes first
    private List<Camera.Size> sortSizesDescending(List<Camera.Size> list) {
        // After each pass the scan range shrinks by one, so a list of n sizes takes n - 1 passes.
        int size = list.size();
        while (size > 1) {
            for (int i = 0; i < size - 1; i++) {
                Camera.Size size1 = list.get(i);
                Camera.Size size2 = list.get(i + 1);
                // Swaps when the next size is wider or taller; for example, 640x480 followed by
                // 1280x720 is swapped so that 1280x720 comes first. The list is reordered in place
                // and also returned.
                if ((size1.width < size2.width) || (size1.height < size2.height)) {
                    list.set(i, size2);
                    list.set(i + 1, size1);
                }
            }
            size--;
        }
        return list;
    }

    /**
     * A null action falls back to a default tag. Whatever CameraUtils.startPreview does,
     * canTakePicture is then set, which arms the next capture in onCameraOpened.
     */
    private void startPreview(Camera camera, String action) {
        if (action == null) {
            action = getLogTag() + "_startPreview";
        }
        CameraUtils.startPreview(camera, getLogTag() + action);
        canTakePicture = true;
    }

    /**
     * Creates the list on the first capture.
     */
    private void addCapturedPath(String path) {
        if (capturedPaths == null)
            capturedPaths = new ArrayList<>();
        capturedPaths.add(path);
    }

    /**
     * Cycles AUTO to ON to OFF and back to AUTO, applies the new mode to the shared parameters and
     * updates the icon, then writes the parameters and restarts the preview.
     */
    private void cycleFlashMode() {
        switch (flashMode) {
            case AUTO:
                flashMode = FlashMode.ON;
                break;
            case ON:
                flashMode = FlashMode.OFF;
                break;
            case OFF:
                flashMode = FlashMode.AUTO;
                break;
        }
        applyFlashMode(cameraParameters, flashMode);
        showFlashIcon(flashMode);
        CameraUtils.setParameters(camera, cameraParameters, getLogTag() + "_switchFlashMode");
        startPreview(camera, getLogTag() + "_switchFlashMode");
    }

    /**
     * Shows the number of captured paths, for example "3" for three paths, and hides the text when
     * there are none.
     */
    private void updateCounter() {
        if (CollectionUtils.isNullOrEmpty(capturedPaths)) {
            binding.textView.setText(null);
            binding.textView.setVisibility(View.GONE);
        } else {
            binding.textView.setText(String.valueOf(CollectionUtils.sizeOrDefault(capturedPaths, 0)));
            binding.textView.setVisibility(View.VISIBLE);
        }
    }

    // Groups picture sizes by ratio and assigns them to qualities, largest first
    private Map<PreviewRatio, Map<PictureQuality, Camera.Size>> buildPictureSizeMap(List<Camera.Size> sizes) {
        // Sizes whose ratio fromSize does not recognize are dropped before grouping.
        Map<PreviewRatio, List<Camera.Size>> ratioPictureSizes = new HashMap<>();
        for (Camera.Size size : sizes) {
            PreviewRatio ratio = PreviewRatio.fromSize(size.width, size.height);
            if (ratio == null) continue;
            List<Camera.Size> ratioSizes = ratioPictureSizes.get(ratio);
            if (ratioSizes == null) {
                ratioSizes = new ArrayList<>();
                ratioPictureSizes.put(ratio, ratioSizes);
            }
            ratioSizes.add(size);
        }
        Map<PreviewRatio, Map<PictureQuality, Camera.Size>> map = new HashMap<>();
        for (PreviewRatio ratio : ratioPictureSizes.keySet()) {
            List<Camera.Size> ratioSizes = ratioPictureSizes.get(ratio);
            ratioSizes = sortSizesDescending(ratioSizes);
            // Replacing the value of an existing key does not change the key set, so this put is
            // allowed during the keySet iteration.
            ratioPictureSizes.put(ratio, ratioSizes);
            Map<PictureQuality, Camera.Size> qualitySizes = new HashMap<>();
            PictureQuality[] qualities = PictureQuality.values();
            int index = 0;
            // Sorted sizes are handed out in PictureQuality declaration order: the first constant
            // gets the largest size, the next the second largest, and so on. With two sizes and
            // three qualities, the third quality maps to null.
            for (PictureQuality quality : qualities) {
                Camera.Size size = null;
                if (index < ratioSizes.size()) {
                    size = ratioSizes.get(index++);
                }
                qualitySizes.put(quality, size);
            }
            map.put(ratio, qualitySizes);
        }
        return map;
    }

    // Keeps the largest preview size for each ratio
    private Map<PreviewRatio, Camera.Size> buildPreviewSizeMap(List<Camera.Size> sizes) {
        Map<PreviewRatio, Camera.Size> result = new HashMap<>();
        for (Camera.Size size : sizes) {
            PreviewRatio ratio = PreviewRatio.fromSize(size.width, size.height);
            if (ratio == null) continue;
            Camera.Size smallVideo = result.get(ratio);
            // Keeps a size if it is wider or taller than the stored one; for one ratio seen as
            // 640x360, 1920x1080, 1280x720, the 640x360 is replaced by 1920x1080, which 1280x720
            // does not beat.
            if (smallVideo == null || (smallVideo.width < size.width) || (smallVideo.height < size.height)) {
                result.put(ratio, size);
            }
        }
        return result;
    }

    /**
     * Deletes each captured file; the result of File.delete is ignored, so a missing file is
     * passed over.
     */
    private void deleteCapturedFiles() {
        if (capturedPaths == null) return;
        for (String path: capturedPaths) {
            File file = new File(path);
            file.delete();
        }
    }

    /**
     * Deletes all captured files and finishes the activity; when the base activity is missing or
     * not running it does nothing, and the files stay.
     */
    private void cancelCapture() {
        BaseAppCompatActivity activity = getBaseActivity();
        if (activity == null || !activity.isRunning()) return;
        if (this.capturedPaths != null) {
            deleteCapturedFiles();
        }
        activity.finish();
    }

    /**
     * Null arguments act as an empty bundle, and any missing key gives code 0 to fromCode. The
     * defaults passed to getInt apply only when the key holds a non-int value.
     */
    private void readArguments(Bundle arguments) {
        if (arguments == null) {
            arguments = new Bundle();
        }
        ratio = PreviewRatio.fromCode(arguments.containsKey("ratio") ? arguments.getInt("ratio", 1) : 0);
        quality = PictureQuality.fromCode(arguments.containsKey("quality") ? arguments.getInt("quality", 0) : 0);
        focusMode = FocusMode.fromCode(arguments.containsKey("focus_mode") ? arguments.getInt("focus_mode") : 0);
        flashMode = FlashMode.fromCode(arguments.containsKey("flash_mode") ? arguments.getInt("flash_mode") : 0);
        hdrMode = HdrMode.fromCode(arguments.containsKey("hdr_mode") ? arguments.getInt("hdr_mode") : 0);

    }

    /**
     * Picks the first camera whose facing matches. If none matches, the result stays 0, and with
     * no cameras it is -1. A failing getCameraInfo is reported and the loop moves on to the next
     * index; the result is also stored in cameraId.
     */
    private int findCameraId(boolean isFront) {
        int result = 0;
        Camera.CameraInfo cameraInfo;
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount > 0) {
            cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                try {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !isFront) {
                        result = i;
                        break;
                    }
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && isFront) {
                        result = i;
                        break;
                    }
                } catch (RuntimeException e) {
                    ApiLogger.errorReport(getLogTag(), String.format("Error while getting camera info with camera id %s", i), e, true);
                    showError();
                }
            }
        } else {
            result = -1;
        }
        cameraId = result;
        return result;
    }

    /**
     * Any exception from Camera.open is reported and yields null, which makes onCreate stop setup
     * and onCreateView return no view.
     */
    private Camera openCamera(boolean isFront) {
        try {
            return Camera.open(findCameraId(isFront));
        } catch (Exception e) {
            ApiLogger.errorReport(getLogTag(), "Error while opening Camera getCameraInstance(boolean useFrontCamera)", e, true);
            showError();
            return null;
        }
    }

    /**
     * Combines the device orientation, rounded to a quarter turn, with the sensor's mounting
     * angle; if camera info cannot be read, the result is 0.
     */
    private int calculateDisplayRotation(int orientation) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException e) {
            ApiLogger.error(getLogTag(), String.format("Error while getting camera info with camera id %s", cameraId), e);
            return 0;
        }

        int displayRotation;
        // Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90 and 330 gives 360.
        displayRotation = (orientation + 45) / 90 * 90;
        int rotation;

        // Front cameras subtract and back cameras add. A back camera mounted at 90 with 360 gives
        // (90 + 360) % 360 = 90; a front camera mounted at 270 with 90 gives (270 - 90 + 360) %
        // 360 = 180.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (cameraInfo.orientation - displayRotation + 360) % 360;
        } else {
            rotation = (cameraInfo.orientation + displayRotation) % 360;
        }
        return rotation;
    }

    /**
     * Hides and disables the capture, confirm and back buttons and the thumbnail frame; unlike
     * enableControls, it applies to all of them without checking capturedPaths.
     */
    private void disableControls() {
        if (!isAdded()) return;
        binding.imageButton4.setEnabled(false);
        binding.imageButton4.setVisibility(View.INVISIBLE);
        binding.imageButton3.setEnabled(false);
        binding.imageButton3.setVisibility(View.INVISIBLE);
        binding.frameLayout2.setEnabled(false);
        binding.frameLayout2.setVisibility(View.INVISIBLE);
        binding.imageButton2.setEnabled(false);
        binding.imageButton2.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        if (!isAdded()) return;
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Called only in multi-capture mode, from onCreateView.
     */
    private void showOverlay() {
        binding.imageButton1.setVisibility(View.VISIBLE);;
    }

    /**
     * Builds the listener that onResume enables and onPause drops. Only when the recomputed
     * rotation differs from displayOrientation does it push setRotation and restart the preview,
     * so readings within the same quarter turn cause no camera calls.
     */
    private void createOrientationListener() {
        orientationListener = new OrientationEventListener(activity) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (camera == null) return;
                // ORIENTATION_UNKNOWN is reported as a warning and the event is ignored.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    ApiLogger.warnReport(getLogTag(), "Error while receiving orientation change event",
                            new IllegalArgumentException("Received ORIENTATION_UNKNOWN. Device is most likely close to a flat position"),
                            false);
                    return;
                }
                // Reads fresh parameters from the camera instead of using the shared
                // cameraParameters object.
                Camera.Parameters parameters = CameraUtils.getParameters(camera, getLogTag() + "_onOrientationChanged");
                if (parameters == null) return;
                int displayRotation = calculateDisplayRotation(orientation);
                if (displayRotation != displayOrientation) {
                    displayOrientation = displayRotation;
                    parameters.setRotation(displayOrientation);
                    CameraUtils.setParameters(camera, parameters, getLogTag() + "_onOrientationChanged");
                    startPreview(camera, getLogTag() + "_onOrientationChanged");
                }
            }
        };
    }

    /**
     * Sets flash, preview size, HDR scene and picture size on the shared parameters, then pushes
     * them in one setParameters call; it needs the size maps built and the argument fields read
     * first.
     */
    private void applyParameters() {
        applyFlashMode(cameraParameters, flashMode);
        applyPreviewSize(cameraParameters, ratio);
        applyHdrMode(cameraParameters, hdrMode);
        applyPictureSize(cameraParameters, quality, ratio);
        CameraUtils.setParameters(camera, cameraParameters, getLogTag() + "_initParams");
    }

    /**
     * Reads the default display's size in pixels; screenWidth feeds resizePreview.
     */
    private void readScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * layoutId and listener are stored as fields on this instance, not in the bundle; only the
     * given bundle goes to setArguments.
     */
    public static CameraFragment newInstanceWithLayout(int layoutId, FrameListener listener, Bundle bundle) {
        CameraFragment cameraFragment = new CameraFragment();
        cameraFragment.layoutId = layoutId;
        cameraFragment.listener = listener;
        cameraFragment.setArguments(bundle);
        return cameraFragment;
    }

    /**
     * Uses playback_controls as the layout.
     */
    public static CameraFragment newInstance(FrameListener listener, Bundle bundle) {
        return newInstanceWithLayout(R.layout.playback_controls, listener, bundle);
    }

    /**
     * Every bound view routes to onClick, which dispatches by view id.
     */
    private void bindClickListeners() {
        binding.imageButton3.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);
        binding.imageButton2.setOnClickListener(this);
        binding.imageButton1.setOnClickListener(this);
        binding.imageButton4.setOnClickListener(this);
        binding.imageButton5.setOnClickListener(this);
        binding.textView.setOnClickListener(this);
    }

    /**
     * Returns without change when the device lacks the flash feature; otherwise maps the enum to
     * the matching Parameters flash constant. Because it calls getActivity(), the fragment must be
     * attached.
     */
    private void applyFlashMode(Camera.Parameters cameraParameters, FlashMode flashMode) {
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return;
        }
        switch (flashMode) {
            case AUTO:
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case ON:
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case OFF:
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
        }
    }

    /**
     * imageButton5 is the button routed to onFlashClicked.
     */
    private void showFlashIcon(FlashMode flashMode) {
        switch (flashMode) {
            case AUTO:
                binding.imageButton5.setImageResource(R.drawable.camera_flash_button_mode_auto);
                break;
            case ON:
                binding.imageButton5.setImageResource(R.drawable.camera_flash_button_mode_on);
                break;
            case OFF:
                binding.imageButton5.setImageResource(R.drawable.camera_flash_button_mode_off);
                break;
        }
    }

    /**
     * Returns the id from newInstanceWithLayout, or playback_controls once onCreateView has
     * replaced 0.
     */
    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The stored listener receives zoom changes, and also the flash values sent by onFlashClicked.
     */
    public void setCaptureCallback(ZoomListener callback) {
        this.captureCallback = callback;
    }

    /**
     * Resets the preview, clears the progress and re-enables controls when a binding exists, then
     * shows the open_camera_failed toast. Each step is guarded because openCamera can call this
     * from onCreate, before any view or preview exists.
     */
    @Override
    public void showError() {
        if (cameraPreview != null) {
            cameraPreview.reset();
        }
        if (binding != null) {
            hideProgress();
            enableControls();
        }
        if (getContext() == null) return;
        Toast.makeText(getContext(), getString(R.string.open_camera_failed), Toast.LENGTH_LONG).show();
    }

    /**
     * Needs onCreateView to have run, because binding is set there.
     */
    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * Shows the last path as the thumbnail, or clears the thumbnail when the list is null or
     * empty, then refreshes the counter; with three paths, index 3 - 1 = 2 is shown.
     */
    public void updateThumbnail() {
        String thumbnailPath = null;
        if (!CollectionUtils.isNullOrEmpty(capturedPaths)) {
            thumbnailPath = capturedPaths.get(CollectionUtils.sizeOrDefault(capturedPaths, 1) - 1);
            showThumbnail(thumbnailPath);
        } else {
            showThumbnail(thumbnailPath);
        }
        updateCounter();
    }

    /**
     * Restores the controls hidden by onPreviewStopped or onCaptureClicked.
     */
    @Override
    public void onPreviewStarted() {
        hideProgress();
        enableControls();
    }

    /**
     * Zooms in 5 steps, capped at maxZoom; for example, 8 with a maximum of 10 becomes 10.
     */
    @Override
    public void onFocusStart() {
        zoom = Math.min(zoom + 5, maxZoom);
        applyZoom(zoom);
    }

    /**
     * Single-shot mode just finishes the activity; multi-capture mode goes through cancelCapture,
     * which deletes the collected files before finishing.
     */
    @Override
    public void onCaptureStart() {
        if (!multipleCaptureWithConfirm) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        cancelCapture();
    }

    /**
     * Controls stay hidden and progress shown until onPreviewStarted.
     */
    @Override
    public void onPreviewStopped() {
        disableControls();
        showProgress();
    }

    /**
     * Issues takePicture on the given camera only if a preview start has armed canTakePicture,
     * then disarms it so a repeated callback takes no second shot. A RuntimeException is reported
     * and shown as an error.
     */
    @Override
    public void onCameraOpened(Camera camera) {
        try {
            if (canTakePicture) {
                camera.takePicture(null, null, pictureCallback);
                this.canTakePicture = false;
            }
        } catch (RuntimeException e) {
            ApiLogger.error(getLogTag(), "Error while taking picture", e);
            showError();
        }
    }

    @Override
    public String getLogTag() {
        return "CameraFragment";
    }

    /**
     * Acts only in multi-capture mode: it records the path, shows it as the thumbnail, updates the
     * counter and restores the controls. Single-shot mode ignores the result here.
     */
    @Override
    public void onResult(String path, String caller) {
        if (multipleCaptureWithConfirm) {
            addCapturedPath(path);
            showThumbnail(path);
            updateCounter();
            hideProgress();
            enableControls();
        }
    }

    /**
     * Ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton2:
                onBackClicked();
                break;
            case R.id.imageButton3:
                onCaptureClicked();
                break;
            case R.id.imageButton4:
                onConfirmClicked();
                break;
            case R.id.imageButton5:
                onFlashClicked();
                break;
            case R.id.imageView:
                openGallery();
                break;
            case R.id.textView:
                openPhotoViewer();
                break;
        }
    }

    /**
     * Forwards only when a captureCallback has been set.
     */
    @Override
    public void onZoomChanged(int zoom) {
        if (captureCallback != null) {
            captureCallback.onZoomChanged(zoom);
        }
    }

    /**
     * Opens the camera before any view exists, so that the size tables, zoom range and HDR and
     * flash support are known by onCreateView. If opening fails, setup stops and the parameters
     * and maps stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            multipleCaptureWithConfirm = getArguments().getBoolean("multiple_capture_with_confirm", false);
        }
        camera = openCamera(getArguments() != null && getArguments().getBoolean("front_camera", false));
        if (camera == null) {
            return;
        }
        readScreenSize();
        // This one Parameters instance is kept and reused by all later setters.
        cameraParameters = camera.getParameters();
        minZoom = 0;
        zoom = 0;
        maxZoom = cameraParameters.getMaxZoom();
        previewSizes = buildPreviewSizeMap(cameraParameters.getSupportedPreviewSizes());
        pictureSizes = buildPictureSizeMap(cameraParameters.getSupportedPictureSizes());
        List<String> sceneModes = cameraParameters.getSupportedSceneModes();
        if (sceneModes != null) {
            for (String mode : sceneModes) {
                if (mode.equals(Camera.Parameters.SCENE_MODE_HDR)) {
                    hasHdr = true;
                    break;
                }
            }
        }
        List<String> flashModes = cameraParameters.getSupportedFlashModes();
        // A single supported flash mode counts as no flash control; onCreateView then hides the
        // flash button.
        hasFlash = flashModes != null && flashModes.size() > 1;
        // Arguments are read only after the size maps exist, because applyParameters needs both.
        readArguments(getArguments());
        applyParameters();
    }

    /**
     * Inflates the binding first, so showError and other callers have it even without a camera. It
     * then stacks the CameraPreview and a focus ImageView in frameLayout1, shows or hides the
     * flash button, resizes the container and, in multi-capture mode, shows the overlay. The view
     * returned comes from the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlaybackControlsBinding.inflate(inflater, container, false);
        // Without a camera, no view is returned.
        if (camera == null) {
            return null;
        }
        if (this.layoutId == 0) {
            this.layoutId = R.layout.playback_controls;
        }
        ImageView focusImageView = new ImageView(activity);
        this.cameraPreview = new CameraPreview(activity, camera, focusImageView, this, this);
        binding.frameLayout1.addView(cameraPreview);
        binding.frameLayout1.addView(focusImageView);
        cameraPreview.setFocusMode(focusMode);
        cameraPreview.setErrorListener(this);

        if (hasFlash) {
            showFlashIcon(flashMode);
        } else {
            binding.imageButton5.setVisibility(View.GONE);
        }

        resizePreview(screenWidth, screenHeight, ratio);

        if (multipleCaptureWithConfirm) {
            showOverlay();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Releases the camera and clears the field, so later callbacks that check for null do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Disables and drops the listener; onResume creates a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * Reconnects the camera through CameraUtils and enables the orientation listener, creating it
     * when onPause has cleared it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (camera != null) {
            CameraUtils.reconnect(camera, getLogTag() + "_onResume");
        }
        if (orientationListener == null) {
            createOrientationListener();
        }
        orientationListener.enable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound after the view exists, because the listeners use binding.
        bindClickListeners();
    }

    /**
     * Zooms out 5 steps, not below minZoom; for example, 3 becomes 0.
     */
    @Override
    public void onFocusSuccess() {
        zoom = Math.max(zoom - 5, minZoom);
        applyZoom(zoom);
    }

    /**
     * onCaptureClicked also calls this directly, so every capture click ends in requestCapture.
     */
    @Override
    public void onFocusFailed() {
        cameraPreview.requestCapture();
    }

    /**
     * For the photo viewer request, a RESULT_OK result replaces capturedPaths with the returned
     * "PhotoPaths" list and refreshes the thumbnail and counter; a cancelled result or null data
     * leaves the list unchanged.
     */
    @Override
    protected void handleActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_APP_GALLERY_CODE :
                if (resultCode != Activity.RESULT_OK || data == null) break;
                capturedPaths = data.getStringArrayListExtra("PhotoPaths");
                updateThumbnail();
                break;
        }
    }

    /**
     * When the base activity is running, launches the gallery with multiple selection, a temporary
     * folder and a conversion width capped at 1280; otherwise only a warning is logged.
     */
    protected void openGallery() {
        final BaseAppCompatActivity activity = getBaseActivity();
        if (activity != null && activity.isRunning()) {
            GalleryOptions options = new GalleryOptions();
            options.galleryType = GalleryType.GALLERY;
            options.multipleSelection = true;
            options.folderPath = "TempPhotoDir";
            options.conversionMaxWidth = 1280;
            GalleryLauncher.launch(activity, options);
        } else {
            ApiLogger.warn(getLogTag(), String.format("Error while trying to open Gallery from Camera with activity %s", activity),
                    new IllegalStateException("Activity is null or not running"));
        }
    }

    protected void onBackClicked() {
        cancelCapture();
    }

    /**
     * Hides the controls, shows progress and restarts the preview, which arms canTakePicture, then
     * requests a capture through onFocusFailed.
     */
    protected void onCaptureClicked() {
        disableControls();
        showProgress();
        startPreview(camera, getLogTag() + "_onClickPhotoListener");
        onFocusFailed();
    }

    /**
     * With no captured paths, the activity finishes with no result set; otherwise the list is
     * returned under "captured_path" with RESULT_OK.
     */
    protected void onConfirmClicked() {
        if (CollectionUtils.isNullOrEmpty(this.capturedPaths)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        Intent data = new Intent();
        data.putExtra("captured_path", capturedPaths);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * After cycling, the new flash mode's value is passed through onZoomChanged to
     * captureCallback.
     */
    protected void onFlashClicked() {
        cycleFlashMode();
        onZoomChanged(flashMode.getValue());
    }

    /**
     * Opens PhotoViewerActivity with the current paths; its result returns to handleActivityResult
     * under REQUEST_APP_GALLERY_CODE.
     */
    protected void openPhotoViewer() {
        Intent intent = new Intent(getActivity(), PhotoViewerActivity.class);
        intent.putStringArrayListExtra("PhotoPaths", capturedPaths);
        launchWithRequestCode(intent, REQUEST_APP_GALLERY_CODE);
    }

}
