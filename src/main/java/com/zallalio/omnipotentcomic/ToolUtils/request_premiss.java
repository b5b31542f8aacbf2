/*
 * Requests both external storage permissions when write access is not yet granted. The request is
 * asynchronous: the method returns at once and the answer goes to the activity's
 * onRequestPermissionsResult with request code 1.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

//申请存储读写权限
public class request_premiss {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //未获得存储权限时向用户申请
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but both permissions are asked for together.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
