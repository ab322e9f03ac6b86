/*
 * Creates, loads, transforms and saves Android bitmaps, wrapping most blocking work in RxJava
 * Observable.defer or Single.defer so it runs only on subscription. The main pipeline is
 * compressFileAsync. loadFileAsync decodes the file downsampled toward 800 by 800, rotateIfNeeded
 * turns it, and compressByFormat picks JPEG or PNG by extension. saveBitmap then overwrites the
 * same path and emits it. Bitmaps passed down that pipeline are recycled along the way, so none is
 * usable once it finishes. Other helpers capture views, inflated layouts or drawables as bitmaps,
 * convert to and from Base64, and read the EXIF rotation.
 */
package app.util3

import Xx.a_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import app.image.Blur
import app.rx.justObservable
import app.rx.justSingle
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import io.reactivex.Observable
import io.reactivex.Single

object BitmapUtils {

    /**
     * Returns null when the view yields no drawing cache.
     */
    fun captureViewBitmap(
        view: View,
        config: Bitmap.Config = Bitmap.Config.RGB_565,
        scaleFactor: Float = 1f,
    ): Bitmap? {
        System.gc()
        return view.run {
            // The view's own drawing-cache setting is saved here and restored in finally, so a
            // capture leaves the view as it was even if scaling throws.
            val previousState = isDrawingCacheEnabled
            try {
                isDrawingCacheEnabled = true
                buildDrawingCache()
                val drawingCache = drawingCache
                // scaleBitmap draws the cache into a new bitmap, so the cache can be destroyed
                // right after to release it.
                drawingCache?.let { cache ->
                    scaleBitmap(cache, config, scaleFactor)
                        .also { destroyDrawingCache() }
                }
            } finally {
                isDrawingCacheEnabled = previousState
            }
        }
    }

    /**
     * A BitmapDrawable yields its bitmap without any drawing. Any other drawable is rendered at
     * its intrinsic size, and createBitmap rejects a width or height of zero or below, which
     * drawables without an intrinsic size report as -1.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap = when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            else -> Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            ).apply {
                Canvas(this).also {
                    // Bounds are set before draw so the drawable fills the whole bitmap rather
                    // than painting into whatever bounds it had before.
                    drawable.setBounds(0, 0, it.width, it.height)
                    drawable.draw(it)
                }
            }
        }

    /**
     * The target size is the source size times scaleFactor, truncated: 1081 by 1920 at 0.5 gives
     * 540 by 960. The canvas is scaled by the same factor, so drawing the source at 0,0 fills it.
     */
    fun scaleBitmap(bitmap: Bitmap, config: Bitmap.Config, scaleFactor: Float): Bitmap =
        Bitmap.createBitmap(
            (bitmap.width * scaleFactor).toInt(),
            (bitmap.height * scaleFactor).toInt(),
            config
        ).apply {
            Canvas(this)
                .apply {
                    scale(scaleFactor, scaleFactor)
                    drawBitmap(bitmap, 0f, 0f, null)
                }
        }

    fun inflateLayoutToBitmap(context: Context, root: ViewGroup, @LayoutRes layoutId: Int): Bitmap {
        // Passing root with attachToRoot false gives the view the root's layout params without
        // adding it to the hierarchy.
        val view = LayoutInflater.from(context).inflate(layoutId, root, false)
        // UNSPECIFIED lets the view report its natural size. Measure and layout must both run
        // before draw, and a measured size of zero makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = Bitmap.createBitmap(view.measuredWidth , view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    /**
     * Decoding happens on subscription, and both a null decode result and any thrown exception
     * become an error emission.
     */
    fun loadResourceBitmapAsync(context: Context, @DrawableRes rId: Int): Observable<Bitmap> =
        Observable.defer {
            try {
                BitmapFactory.decodeResource(context.resources, rId)?.justObservable()
                    ?: Observable.error(Throwable("Failed to load image"))
            } catch (e: Exception) {
                Observable.error(Throwable("Exception thrown while reading image ", e))
            }
        }

    fun encodeBase64(imageBitmap: Bitmap, png: Bitmap.CompressFormat): String {
        val baos = ByteArrayOutputStream()
        // Quality 100 is passed for every format; PNG ignores it because it is lossless.
        imageBitmap.compress(png, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    @Throws(IllegalArgumentException::class)
    fun decodeBase64Bitmap(profilePicture: String): Bitmap {
        // Base64.decode throws IllegalArgumentException on malformed input, which is the case
        // decodeBase64BitmapSafe catches.
        val imageBytes = Base64.decode(profilePicture, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        return bitmap
    }

    /**
     * Returns null instead of throwing for malformed Base64; other exceptions still propagate.
     */
    fun decodeBase64BitmapSafe(profilePicture: String): Bitmap? =
        try {
            decodeBase64Bitmap(profilePicture)
        } catch (ex: IllegalArgumentException) {
            a_2.a.e(ex)
            null
        }


    /**
     * Replaces the file at path with a rotated, recompressed copy and emits the path. Rotation is
     * in degrees, with 0 meaning no rotation.
     */
    fun compressFileAsync(
        path: String,
        compressQuality: Int,
        rotation: Int,
    ): Observable<String> =
        loadFileAsync(path)
            .map {
                rotateIfNeeded(rotation, it)
            }
            .flatMap {
                compressByFormat(path, compressQuality, it)
            }

    private fun rotateIfNeeded(rotation: Int, bitmap: Bitmap): Bitmap =
        if (rotation != 0) {
            rotateBitmap(bitmap, rotation.toFloat())
                .also {
                    // The rotated copy replaces the source, so the source is recycled at once to
                    // free its pixels before saving.
                    bitmap.recycle()
                }
        } else {
            bitmap
        }

    private fun compressByFormat(
        path: String,
        compressQuality: Int,
        bitmap: Bitmap,
    ): Observable<String> =
        when {
            // A fixed locale keeps lowercasing independent of the device language, so Photo.JPG,
            // for example, is treated as JPEG.
            path.lowercase(Locale.ENGLISH)
                .endsWith(".jpg")
                    || path.lowercase(Locale.ENGLISH)
                .endsWith(".jpeg") -> {
                val quality = qualityForSize(bitmap, compressQuality)
                saveBitmap(
                    bitmap,
                    path,
                    Bitmap.CompressFormat.JPEG,
                    quality
                )
            }
            // PNG is always written at 100, and any other extension ends in an error without
            // writing anything.
            path.lowercase(Locale.ENGLISH).endsWith(".png") ->
                saveBitmap(
                    bitmap,
                    path,
                    Bitmap.CompressFormat.PNG,
                    compressQuality = 100
                )
            else ->
                Observable.error(
                    IllegalArgumentException(
                        "Format not supported"
                    )
                )
        }

    /**
     * The transform runs on subscription. If it throws or returns null, the original bitmap is
     * emitted instead.
     */
    fun transformBitmapLazy(
        bitmap: Bitmap,
        bitmapTransformer: Blur,
    ): Single<Bitmap> =
        Single.defer {
            transformBitmap(bitmapTransformer, bitmap)
        }

    fun loadFileAsync(path: String): Observable<Bitmap> =
        Observable.defer {
            decodeFileSampled(path)
        }

    private fun decodeFileSampled(path: String): Observable<Bitmap> =
        try {
            // The first pass with inJustDecodeBounds only fills outWidth and outHeight, so the
            // sample size is chosen before any pixels are allocated.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            // For a 4000 by 3000 image the sample size is 2, so the second pass decodes a 2000 by
            // 1500 bitmap.
            options.inSampleSize = calculateInSampleSize(options, 800, 800)
            options.inJustDecodeBounds = false
            BitmapFactory.decodeFile(path, options)
                .justObservable()
        } catch (ex: Exception) {
            Observable.error(ex)
        }

    private fun transformBitmap(transformer: Blur, bitmap: Bitmap): Single<Bitmap> =
        try {
            transformer.blur(bitmap)
        } catch (ex: Exception) {
            a_2.a.v("BitmapUtils").b(ex)
            null
        }?.justSingle()
            ?: bitmap.justSingle()

    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int,
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        // Stays 1 when the image already fits, or when a failed bounds pass left both sizes at -1.
        // For 4000 by 3000 against 800 by 800, the halves are 2000 and 1500; the loop doubles to
        // 2, then 1500 / 2 = 750 is below 800 and it stops.
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun saveBitmap(
        bitmap: Bitmap?,
        path: String,
        compressFormat: Bitmap.CompressFormat,
        compressQuality: Int,
    ): Observable<String> =
        Observable.defer {
            saveBitmapToFile(
                path,
                bitmap,
                compressFormat,
                compressQuality
            )
        }

    private fun saveBitmapToFile(
        path: String,
        bitmap: Bitmap?,
        compressFormat: Bitmap.CompressFormat,
        compressQuality: Int,
    ): Observable<String> {
        var fOut: FileOutputStream? = null
        return try {
            // FileOutputStream creates or truncates the file at path. A null bitmap fails at the
            // !! and, like any write error, becomes an error emission.
            fOut = FileOutputStream(path)
            fOut.apply {
                bitmap!!.compress(
                    compressFormat,
                    compressQuality,
                    this
                )
                flush()
            }
            path.justObservable()
        } catch (ex: Exception) {
            Observable.error(ex)
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so callers must not use
            // it after subscribing. An IOException from close is swallowed.
            try {
                bitmap?.recycle()
                fOut?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Measures in-memory pixel bytes, not file size. A 2000 by 1500 ARGB_8888 bitmap is 12,000,000
     * bytes, about 11718 KB, so it gets compressQuality. A 400 by 300 bitmap is 468 KB and gets
     * 100.
     */
    fun qualityForSize(bitmap: Bitmap, compressQuality: Int) =
        if (sizeInKb(bitmap) > 1000) {
            compressQuality
        } else {
            100
        }

    fun sizeInKb(bitmap: Bitmap) =
        bitmap.byteCount / 1024

    fun rotateBitmap(
        source: Bitmap,
        angle: Float,
    ): Bitmap {
        // createBitmap with this matrix returns a new bitmap sized to the rotated bounds, so 90
        // degrees turns 4000 by 3000 into 3000 by 4000. Filter true smooths angles that are not
        // multiples of 90.
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    /**
     * The ExifInterface constructor throws IOException if the file cannot be read. A missing
     * orientation tag defaults to normal and maps to 0.
     */
    @Throws(IOException::class)
    fun readExifRotation(path: String): Int =
        when (
            val orientation = ExifInterface(path)
                .getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
        ) {
            // 3, 6, 8 and 1 are the codes ExifInterface names ORIENTATION_ROTATE_180, ROTATE_90,
            // ROTATE_270 and NORMAL. Any other code, such as a mirrored one, is returned as the
            // raw code rather than as degrees.
            3 -> 180
            6 -> 90
            8 -> 270
            1 -> 0
            else -> orientation
        }
}
