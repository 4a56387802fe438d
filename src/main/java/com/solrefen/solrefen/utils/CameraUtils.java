/*
 * Finds or creates the app's photo folder on external storage and detects whether the device has
 * any camera. Camera detection asks the camera2 service first and only falls back to the legacy
 * camera count when that yields nothing. Failures are logged through ApiLogger under a shared tag
 * rather than thrown.
 */
package com.solrefen.solrefen.utils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;

import java.io.File;
import java.io.FileNotFoundException;

public class CameraUtils {
    public static String getLogTag() {
        return "CapturingPhotoHelper";
    }

    /**
     * Creates the Photo directory if it doesn't exist
     * @return the Photo directory absolute path or null if no sdcard is available
     */
    public static String getPhotoDirectory(Context context) {
        String directory = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The folder sits under the app-specific external files directory, giving
            // <externalFilesDir>/SOLREFEN/Photo.
            String packageFilesDirectory = context.getExternalFilesDir(null).getAbsolutePath();
            directory = String.format("%s%sSOLREFEN%sPhoto", packageFilesDirectory, File.separator, File.separator);
            File directoryFile = new File(directory);
            if (!directoryFile.exists()) {
                boolean directoryCreated = directoryFile.mkdirs();
                // A failed mkdirs is only logged; the path is still returned even though the
                // folder may not exist.
                if (!directoryCreated) {
                    ApiLogger.warn(getLogTag(), "", new FileNotFoundException(String.format("Could not create directory for : %s", directory)));
                }
            }
            directory = directoryFile.getAbsolutePath();
        }
        return directory;
    }

    public static boolean hasCamera() {
        boolean hasCamera = false;
        CameraManager cameraManager=(CameraManager) SolreFenApplication.getAppContext().getSystemService(Context.CAMERA_SERVICE);
        // Without a CameraManager the method returns false at once, skipping the legacy fallback
        // below.
        if (cameraManager == null) {
            return false;
        }
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            String availableCameras = TextUtils.join(", ", cameraIds);
            if (cameraIds.length > 0) {
                hasCamera = true;
                ApiLogger.debug(getLogTag(), String.format("Available cameras: %s", availableCameras));
            }
        } catch (Exception e) {
            ApiLogger.error(getLogTag(), "CameraManager.getCameraIdList() Exception " + e.getMessage(), e);
        }

        // Fallback
        if(!hasCamera) {
            // The legacy count is consulted only when camera2 reported no ids; a zero count is
            // reported as a warning.
            if(Camera.getNumberOfCameras()==0){
                ApiLogger.warnReport(getLogTag(), "There is no camera feature available", null, true);
            } else {
                hasCamera = true;
            }
        }

        return hasCamera;
    }
}
