// Stands for androidx.compose.ui.graphics.AndroidImageBitmap_androidKt.
package F0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** The renamed static helpers of AndroidImageBitmap_androidKt that the sources call. */
object M_2 {
    /** Bitmap.asImageBitmap. */
    @JvmStatic
    fun c(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
}
