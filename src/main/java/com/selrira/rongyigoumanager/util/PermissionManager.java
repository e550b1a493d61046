/*
 * Checks or requests one runtime permission as soon as it is constructed and reports the result
 * through OnPermissionListener. There is no later call to make: creating the object is the
 * request.
 */
package com.selrira.rongyigoumanager.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Asks for one permission when created; the listener learns whether it was granted. label names
 * the permission to the user ("摄像头").
 */
public class PermissionManager {

    public interface OnPermissionListener {
        void onAccept();

        void onRefuse();
    }

    public PermissionManager(final Activity activity, String permission, final String label, final OnPermissionListener listener) {
        // If the permission is already held, onAccept runs synchronously before the constructor
        // returns, and Dexter is never involved.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onAccept();
            return;
        }
        Dexter.withActivity(activity).withPermission(permission).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                listener.onAccept();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // The user sees "没有" plus label plus "权限" before onRefuse runs.
                Toast.makeText(activity, "没有" + label + "权限", Toast.LENGTH_SHORT).show();
                listener.onRefuse();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // No rationale is shown. The request goes straight on to the system dialog.
                token.continuePermissionRequest();
            }
        }).check();
    }
}
