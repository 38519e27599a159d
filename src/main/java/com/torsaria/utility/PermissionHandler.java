/*
 * Wraps the AndroidX permission check and request behind static helpers, and exposes single
 * permission names and grouped arrays for callers to pass in. A check of one permission answers at
 * once. A request hands a whole array to the system dialog, and the outcome comes back to the
 * activity's permission-result callback tagged with the given request code.
 */
package com.torsaria.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHandler {
    /**
     * The single names are meant for checkIfAlreadyhavePermission, which takes one permission at a
     * time.
     */
    public static String CAMERA = Manifest.permission.CAMERA;
    public static String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static String READ_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static String READ_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Holds the same four permissions, in the same order, as CAMERA_PERMISSION, so either array
     * gives the same request.
     */
    public static String[] CAMERA_STORAGE = new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    };

    public static String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public static String[] STORAGE_PERMISSION = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Coarse and fine location are requested together; the user's answer to each comes back
     * separately in the result callback.
     */
    public static String[] LOCATION_PERMISSION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String[] CONTACT_PERMISSION = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Returns true only when the permission is currently granted; a denied permission gives false.
     */
    public static boolean checkIfAlreadyhavePermission(Context context, String _permissionType) {
        int result = ContextCompat.checkSelfPermission(context, _permissionType);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The context must be an Activity, because it is cast before the request; any other Context
     * throws ClassCastException here. The request code is what the activity matches in its result
     * callback.
     */
    public static void requestForPermission(Context context, String[] _permissionType, int REQUEST_CODE) {
        ActivityCompat.requestPermissions((Activity) context, _permissionType, REQUEST_CODE);
    }
}
