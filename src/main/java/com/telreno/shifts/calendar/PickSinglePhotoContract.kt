/*
 * Activity-result contract that opens a single-image picker and returns the chosen image's Uri, or
 * null.
 */
package com.telreno.shifts.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class PickSinglePhotoContract :
    ActivityResultContract<Void?, Uri?>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                "android.provider.action.PICK_IMAGES"
            } else {
                Intent.ACTION_OPEN_DOCUMENT
            }
        ).apply { type = "image/*" }
    }

    /**
     * Cancelled or failed results give null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent.takeIf { resultCode == Activity.RESULT_OK }?.data
}
