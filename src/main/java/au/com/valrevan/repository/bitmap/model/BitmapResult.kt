package au.com.valrevan.repository.bitmap.model

import android.graphics.Bitmap

/**
 * One step of an image download: the progress so far, and the decoded bitmap once the file is
 * complete (null before then).
 */
data class BitmapResult(
    val progress: Double,
    val bitmap: Bitmap? = null
)
