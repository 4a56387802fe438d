/*
 * Wraps android.hardware.Camera calls so that a null camera or a failing call ends in a warning
 * through ApiLogger instead of an exception reaching the caller. Every method except getLogTag
 * checks the camera for null, makes one Camera call inside a try, and on failure wraps the cause
 * in a CameraException carrying an error code and the caller's serial. The methods keep no shared
 * state. A null result from getParameters can be handed to setParameters, which then warns and
 * does nothing.
 */
package app.camera;

import android.hardware.Camera;

import com.solrefen.solrefen.utils.ApiLogger;
import com.yalantis.cameramodule.CameraException;

import java.io.IOException;

public class CameraUtils {

    /**
     * A RuntimeException from autoFocus is logged rather than rethrown, so the caller gets no
     * signal that focusing never started.
     */
    public static void startAutoFocus(Camera camera, Camera.AutoFocusCallback autoFocusCallback, String serial) {
        if (camera != null) {
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException re) {
                ApiLogger.warn(getLogTag(),
                        "Cannot auto focus on a null Camera",
                        new CameraException("AUTO_FOCUS_FAILED_ERROR", "Error while auto focusing", re, serial));
            }
        } else {
            // The NullPointerException is only built as the cause of the logged CameraException;
            // nothing is thrown to the caller.
            ApiLogger.warn(getLogTag(),
                    "",
                    new CameraException("AUTO_FOCUS_FAILED_ERROR", "Cannot auto focus on a null Camera", new NullPointerException("Camera is null"), serial));
        }
    }

    /**
     * Mirrors startAutoFocus: a null camera or a RuntimeException from cancelAutoFocus is logged
     * and the method returns normally.
     */
    public static void cancelAutoFocus(Camera camera, String serial) {
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                ApiLogger.warn(getLogTag(),
                        "Cannot get Camera Parameters",
                        new CameraException("CANCEL_AUTO_FOCUS_FAILED_ERROR", "Error while cancelling auto focus", re, serial));
            }
        } else {
            ApiLogger.warn(getLogTag(),
                    "",
                    new CameraException("CANCEL_AUTO_FOCUS_FAILED_ERROR", "Cannot cancel auto focus on a null Camera", new NullPointerException("Camera is null"), serial));
        }
    }

    /**
     * Returns the camera's parameters, or null in two cases that log different codes:
     * GET_PARAMETERS_FAILED_ERROR when the call throws, NULL_CAMERA_ERROR when the camera is null.
     */
    public static Camera.Parameters getParameters(Camera camera, String serial) {
        if (camera != null) {
            try {
                return camera.getParameters();
            } catch (RuntimeException re) {
                ApiLogger.warn(getLogTag(),
                        "Cannot get Camera Parameters",
                        new CameraException("GET_PARAMETERS_FAILED_ERROR", "Error while getting Camera.Parameters", re, serial));
            }
        } else {
            ApiLogger.warn(getLogTag(),
                    "",
                    new CameraException("NULL_CAMERA_ERROR", "Cannot get Camera Parameters for a null Camera", new NullPointerException("Camera is null"), serial));
        }
        // Reached only after one of the two warnings above, so callers must null-check the result.
        return null;
    }


    /**
     * One fixed tag is shared by every warning this class logs.
     */
    public static String getLogTag() {
        return "CameraModuleUtils";
    }

    /**
     * Only the checked IOException from reconnect is caught here; a RuntimeException thrown by
     * reconnect reaches the caller, unlike the other methods.
     */
    public static void reconnect(Camera camera, String serial) {
        if (camera != null) {
            try {
                camera.reconnect();
            } catch (IOException ie) {
                ApiLogger.warn(getLogTag(),
                        "",
                        new CameraException("START_PREVIEW_FAILED_ERROR", "Error while reconnecting to camera", ie, serial));
            }
        } else {
            ApiLogger.warn(getLogTag(),
                    "",
                    new CameraException("RECONNECT_FAILED_ERROR", "Cannot reconnect to a null Camera", new NullPointerException("Camera is null"), serial));
        }
    }

    /**
     * The camera is checked before the parameters, so a call with both null logs NULL_CAMERA_ERROR
     * and never NULL_PARAMETERS_ERROR.
     */
    public static void setParameters(Camera camera, Camera.Parameters parameters, String serial) {
        if (camera != null) {
            if (parameters != null) {
                try {
                    camera.setParameters(parameters);
                } catch (RuntimeException re) {
                    ApiLogger.warn(getLogTag(),
                            "Cannot set Camera Parameters",
                            new CameraException("SET_PARAMETERS_FAILED_ERROR", "Error while setting Camera.Parameters", re, serial));
                }
            } else {
                ApiLogger.warn(getLogTag(),
                        "",
                        new CameraException("NULL_PARAMETERS_ERROR", "Cannot set null Camera Parameters to a Camera", new NullPointerException("Camera Parameters are null"), serial));
            }
        } else {
            ApiLogger.warn(getLogTag(), "",
                    new CameraException("NULL_CAMERA_ERROR", "Cannot set Camera Parameters to a null Camera", new NullPointerException("Camera is null"), serial));
        }
    }

    /**
     * A RuntimeException from startPreview is logged and swallowed, so code after this call cannot
     * assume the preview is running.
     */
    public static void startPreview(Camera camera, String serial) {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (RuntimeException re) {
                ApiLogger.warn(getLogTag(),
                        "Cannot start Preview",
                        new CameraException("START_PREVIEW_FAILED_ERROR", "Error while starting preview", re, serial));
            }
        } else {
            ApiLogger.warn(getLogTag(),
                    "",
                    new CameraException("START_PREVIEW_FAILED_ERROR", "Cannot start Preview with a null Camera", new NullPointerException("Camera is null"), serial));
        }
    }

}
