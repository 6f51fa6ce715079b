/*
 * Turns an image picked by URI into a background bitmap and stores it. getProcessedBitmap opens
 * the URI twice, once for the EXIF orientation and once to decode pixels at half size. It then
 * rotates the bitmap upright and shrinks it so its longer side is at most 1200 px. saveBitmap
 * writes the result as JPEG to the file that BackgroundPictureManager reads.
 */
package com.telreno.shifts.utils.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.io.BufferedOutputStream
import java.io.IOException

import kotlin.math.roundToInt

class ImageUtils(private val context: Context) {

    private fun getBitmap(contentResolver: ContentResolver, uri: Uri): Single<Bitmap> {
        return Single.fromCallable {
            val options = BitmapFactory.Options()
            // A sample size of 2 halves each side, so a 4000x3000 photo decodes as 2000x1500, a
            // quarter of the pixels.
            options.inSampleSize = 2
            val inputStream = contentResolver.openInputStream(uri)

            if (inputStream == null)
                throw IOException("No image found")

            inputStream.use {
                val bitmap = BitmapFactory.decodeStream(it, null, options)
                // decodeStream yields null for undecodable data, and this turns that into an error
                // on the Single.
                bitmap ?: throw IOException("No image found")
                bitmap
            }
        }
    }

    private fun getImageOrientation(contentResolver: ContentResolver, uri: Uri): Single<Int> {
        return Single.fromCallable {
            val stream = contentResolver.openInputStream(uri)
            // A null stream or a missing tag gives ORIENTATION_NORMAL, which means no rotation.
            if (stream != null) {
                val exif = ExifInterface(stream)
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } else {
                ExifInterface.ORIENTATION_NORMAL
            }

        }
    }

    private fun orientationToDegrees(orientation: Int): Int =
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> Config.ORIENTATION_ROTATE_90
            ExifInterface.ORIENTATION_ROTATE_180 -> Config.ORIENTATION_ROTATE_180
            ExifInterface.ORIENTATION_ROTATE_270 -> Config.ORIENTATION_ROTATE_270
            else -> 0
        }

    private fun rotateBitmap(orientation: Int, original: Bitmap): Bitmap {
        val degrees = orientationToDegrees(orientation)
        if (degrees != 0) {
            val matrix = Matrix()
            matrix.postRotate(degrees.toFloat())
            // A 90 or 270 degree turn swaps width and height, so rotation runs before scaling to
            // let scaleBitmap see the final shape.
            return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true) ?: original
        }
        return original
    }

    // Fits the longer side into MAX_SIZE_PX, keeping the aspect ratio
    private fun scaleBitmap(original: Bitmap): Bitmap {
        val inWidth = original.width.toFloat()
        val inHeight = original.height.toFloat()

        var outWidth = inWidth
        var outHeight = inHeight

        if (inWidth > Config.MAX_SIZE_PX || inHeight > Config.MAX_SIZE_PX) {
            // Landscape, for example 2000x1500: the ratio is 1.333, giving 1200x900.
            if (outWidth > outHeight) {
                val ratio = inWidth / inHeight
                outWidth = Config.MAX_SIZE_PX
                outHeight = Config.MAX_SIZE_PX / ratio
            } else if (outWidth < outHeight) {
                // Portrait, for example 1500x2000, gives 900x1200.
                val ratio = inHeight / inWidth
                outWidth = Config.MAX_SIZE_PX / ratio
                outHeight = Config.MAX_SIZE_PX
            } else {
                // A square larger than the limit becomes 1200x1200.
                outWidth = Config.MAX_SIZE_PX
                outHeight = Config.MAX_SIZE_PX
            }
        } else {
            // When both sides are within 1200, the same bitmap is returned without a copy.
            return original
        }
        return Bitmap.createScaledBitmap(original, outWidth.roundToInt(), outHeight.roundToInt(), true)
    }

    fun getProcessedBitmap(uri: Uri): Single<Bitmap> {
        // zip emits once both Singles succeed, and an error in either one fails the result.
        return Single.zip(
            getImageOrientation(context.contentResolver, uri),
            getBitmap(context.contentResolver, uri),
            BiFunction<Int, Bitmap, Bitmap> { orientation, bitmap ->
                scaleBitmap(rotateBitmap(orientation, bitmap))
            }
        )
    }

    fun saveBitmap(bitmap: Bitmap): Single<Bitmap> {
        return Single.fromCallable {
            // MODE_PRIVATE replaces any earlier picture, saved as JPEG at quality 90.
            context.openFileOutput(Config.BACKGROUND_PICTURE_FILE, Context.MODE_PRIVATE).use {
                BufferedOutputStream(it).use { bufferedOutputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Config.QUALITY, bufferedOutputStream)
                }
            }
            // Emits the input bitmap so callers can go on to use it, for example by passing it to
            // setBackground.
            bitmap
        }
    }

    private object Config {

        const val BACKGROUND_PICTURE_FILE = "backgroundPicture"
        const val QUALITY = 90
        /**
         * This is a Float so the ratio divisions in scaleBitmap stay fractional until roundToInt.
         */
        const val MAX_SIZE_PX = 1200f
        const val ORIENTATION_ROTATE_90 = 90
        const val ORIENTATION_ROTATE_180 = 180
        const val ORIENTATION_ROTATE_270 = 270

    }

}
