/*
 * Checks and requests runtime permissions for activities and fragments. The request methods choose
 * a permission set by Android version and filter it through getDeniedPermissions. Only the
 * permissions still missing are requested, and the methods return 101 when nothing needed asking
 * and 100 when a request was started. The outcome then arrives in the caller's permission-result
 * callback with the same requestCode, where allGranted can check it.
 */
package com.solrefen.solrefen.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.fragments.BaseAppCompatActivity;

import com.google.android.gms.common.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionUtils {

    //region Generic Logging

    protected static String logTag = "PermissionsUtils";

    public static String getLogTag() {
        if (logTag == null) {
            logTag = PermissionUtils.class.getSimpleName();
        }
        return logTag;
    }

    //endregion

    public static boolean allGranted(int[] grantResults) {

        // Worked: {GRANTED, GRANTED} is true and {GRANTED, DENIED} is false. An empty array counts
        // as not granted; the platform returns one when a request is cancelled.
        return grantResults != null && grantResults.length > 0 && !ArrayUtils.contains(grantResults, PackageManager.PERMISSION_DENIED);
    }

    public static boolean isGranted(String permission, Context context){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String[] getDeniedPermissions(String[] permissions, Context context){
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(permission, context)) {
                // Before Marshmallow, permissions are granted at install, so a refusal there is
                // reported with the report flag set. On newer versions a refusal is the normal
                // case and is only logged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ApiLogger.warnReport(getLogTag(), "", new Exception(String.format("A permission (%s) is refused on a system with a SDK lower than Marshmallow (23). Most likely a custom ROM", permission)), true);
                } else {

                    ApiLogger.debug(getLogTag(), String.format("Permission %s is not granted", permission));
                }
                deniedPermissions.add(permission);
            }
        }
        // Input order is kept. The result is empty when everything is granted, and the request
        // methods read that as nothing to ask.
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    public static int requestCameraPermissionsFromActivity(BaseAppCompatActivity activity, int requestCode) {
        // From TIRAMISU on, only CAMERA is asked; on older versions READ_EXTERNAL_STORAGE is added
        // to the request.
        return PermissionUtils.requestPermissionsFromActivity(activity, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? new String[]{
                        Manifest.permission.CAMERA
                } : new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }
                , requestCode);
    }

    public static int requestCameraPermissionsFromFragment(Fragment fragment, int requestCode) {
        // Same choice as the activity variant, but the request goes through the fragment, so the
        // result comes back to the fragment's callback.
        return requestPermissionsFromFragment(fragment, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? new String[]{
                        Manifest.permission.CAMERA
                } : new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }
                , requestCode);
    }

    public static int requestContactsPermissionsFromFragment(Fragment fragment, int requestCode){
        // READ_CONTACTS and GET_ACCOUNTS are checked and requested together under one requestCode.
        return requestPermissionsFromFragment(fragment,
                new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS}
                , requestCode);
    }


    // Returns 101 when everything is already granted, 100 when a request was made
    public static int requestPermissionsFromActivity(BaseAppCompatActivity activity, String[] permissions, int requestCode) {
        // Only the permissions still denied are passed to the system, so an already granted one is
        // never asked for again.
        String[] deniedPermissions = getDeniedPermissions(permissions, activity);
        if (deniedPermissions.length == 0) {
            return 101;
        } else {
            ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
            return 100;
        }
    }

    // Returns 101 when everything is already granted, 100 when a request was made
    public static int requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        // The check uses the fragment's context, so the fragment needs to be attached when this is
        // called.
        String[] deniedPermissions = getDeniedPermissions(permissions, fragment.getContext());
        if (deniedPermissions.length == 0) {
            return 101;
        } else {
            ApiLogger.debug(getLogTag(), String.format("Requesting permissions %s with fragment %s", Arrays.toString(deniedPermissions), fragment));
            // Calling requestPermissions on the fragment rather than on the activity sends the
            // result to the fragment's own callback.
            fragment.requestPermissions(deniedPermissions, requestCode);
            return 100;
        }
    }

    public static int requestGalleryPermissionsFromActivity(BaseAppCompatActivity activity, int requestCode) {
        // Only one permission is asked: READ_MEDIA_IMAGES from TIRAMISU on, READ_EXTERNAL_STORAGE
        // before.
        return PermissionUtils.requestPermissionsFromActivity(activity,
                new String[]{ (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE},
                requestCode);
    }

    public static int requestGalleryPermissionsFromFragment(Fragment fragment, int requestCode) {
        return PermissionUtils.requestPermissionsFromFragment(fragment,
                new String[]{ (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE},
                requestCode);
    }
}
