/*
 * Checks for, and asks for, read access to external storage. An explanatory dialog comes before
 * the system prompt when the platform says a rationale is due. Each request made through
 * requestPermission carries a private request code. onRequestPermissionsResult matches that code
 * and shows a confirmation toast when the permission was granted.
 */
package com.telreno.Shift_Work_Calendar;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Identifier that callers pass to permissionGranted and requestPermission; it is not the
     * request code sent to the system.
     */
    public static final int STORAGE_PERMISSION = 19;
    public static final String TAG = "BaseActivity";
    public static final String[] STORAGE_PERMISSION_ARRAY = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Attached to each requestPermissions call here so onRequestPermissionsResult can tell these
     * results apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 124;
    private static final int REQUEST_APP_SETTINGS = 111;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An interrupted request can deliver an empty grant array, so the length is checked
            // before reading index 0; the array sent here holds one permission, so index 0 is the
            // whole answer.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.action_enabled, Toast.LENGTH_SHORT).show();
            }
        }
        // Forwarding lets fragments hosted by this activity still receive their own permission
        // results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Any identifier other than STORAGE_PERMISSION returns false.
     */
    public boolean permissionGranted(int permission) {
        switch (permission) {
            case STORAGE_PERMISSION:
                return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    public void requestPermission(int permission) {
        String[] permissionArray = STORAGE_PERMISSION_ARRAY;
        if (showRationale(permission)) {
            // Not cancelable, so the dialog can only be left through OK, which then starts the
            // system request.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
            builder.setMessage(R.string.warning_enable_permission)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        ActivityCompat.requestPermissions(this, permissionArray, PERMISSION_REQUEST_CODE);
                        dialog.dismiss();
                    });
            builder.show();
        } else {
            // No rationale is due, so the system prompt is shown directly.
            ActivityCompat.requestPermissions(this, permissionArray, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean showRationale(int permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(myAppSettings, REQUEST_APP_SETTINGS);
    }

}
