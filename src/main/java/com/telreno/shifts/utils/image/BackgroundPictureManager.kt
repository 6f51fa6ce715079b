/*
 * Keeps one background bitmap in memory and, until one is held, decodes it from the private file
 * "backgroundPicture", which ImageUtils.saveBitmap writes. setBackground replaces the cached
 * bitmap, so later reads skip the file.
 */
package com.telreno.shifts.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.telreno.shifts.utils.lang.Optional

import io.reactivex.Single

import java.io.FileInputStream

class BackgroundPictureManager(val context: Context) {

    private var bitmap: Bitmap? = null

    private fun getImageFromInternalStorage(): Bitmap? {
        return try {
            val picturePath = context.getFileStreamPath("backgroundPicture")
            val decoded = BitmapFactory.decodeStream(FileInputStream(picturePath))
            bitmap = decoded
            decoded
        } catch (e: Exception) {
            // Reached only while the cache is null, so a missing or unreadable file makes
            // getBackground emit an empty Optional.
            bitmap
        }
    }

    fun getBackground(): Single<Optional<Bitmap>> {
        // The lookup runs on subscription, not when getBackground is called.
        return Single.fromCallable {
            if (bitmap == null) Optional.of(getImageFromInternalStorage()) else Optional.of(bitmap)
        }
    }

    fun setBackground(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

}
