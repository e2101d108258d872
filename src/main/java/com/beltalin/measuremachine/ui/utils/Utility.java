/*
 * Helpers for Android runtime permissions. checkPermission reports whether a permission is usable
 * now and, if not, starts the system request, sometimes after an explanation dialog whose title
 * and message come from the two text helpers. The request code sent to the system depends on the
 * permission type, so the calling Activity's result callback can tell camera requests from storage
 * requests.
 */
package com.beltalin.measuremachine.ui.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.beltalin.measuremachine.R;

public class Utility {
    /**
     * Request codes handed to the system with each permission request; the Activity's result
     * callback receives the same value back.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 124;


    /**
     * The permission argument is not read: every call returns the same default title string.
     */
    public static String getTitleForPermission(@NonNull Context context, @NonNull String permission) {
        //TODO specify exactly title for each individual permission type
        return context.getString(R.string.default_pesmission_title);
    }

    /**
     * Only the storage-read and camera permissions have messages; any other permission leaves the
     * initial empty string.
     */
    public static String getTextForPermission(@NonNull Context context, @NonNull String permission){
        String permissionText = "";
        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionText = context.getString(R.string.read_external_storage_pesmission_text);
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            permissionText = context.getString(R.string.camera_pesmission_text);
        }
        return permissionText;
    }

    /**
     * Returns true only when the permission can be used right away: on devices before Android M,
     * where no runtime check is made, or when it is already granted. Otherwise it starts the
     * request and returns false, and the outcome arrives later through the Activity's
     * permission-result callback. The context must be an Activity, because it is cast to one for
     * the rationale check and for the request.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(Context context, @NonNull String permission) {
        boolean isPermissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(context,
                    permission)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        permission)) {

                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    // If the user cancels the dialog instead of pressing the positive button, no
                    // request is made.
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle(getTitleForPermission(context, permission));
                    alertBuilder.setMessage(getTextForPermission(context, permission));
                    alertBuilder.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions((Activity)context,
                                            new String[]{permission},
                                            getRequestCodeForPermission(permission));
                                }
                            });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    // No explanation needed, we can request the permission.

                    ActivityCompat.requestPermissions((Activity)context,
                            new String[]{permission},
                            getRequestCodeForPermission(permission));

                    // The callback method gets the result of the request.
                }
                // False in both branches, because neither the dialog nor the request has an answer
                // yet when this method returns.
                isPermissionGranted = false;
            }
        }
        return isPermissionGranted;
    }

    /**
     * Maps a permission to its request code, e.g. CAMERA gives 124; any permission other than the
     * two known ones yields 0.
     */
    private static int getRequestCodeForPermission(String permission){
        int requestCode = 0;

        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestCode = MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE;
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            requestCode = MY_PERMISSIONS_REQUEST_CAMERA;
        }

        return requestCode;
    }

}
