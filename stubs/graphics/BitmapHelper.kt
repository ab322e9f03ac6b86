// Stands for androidx.compose.ui.graphics.AndroidImageBitmap_androidKt (asImageBitmap), under the renamed name graphics.BitmapHelper.toImageBitmap.
package graphics

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

object BitmapHelper {
    /** Bitmap.asImageBitmap: wraps [bitmap] as Compose's ImageBitmap. */
    fun toImageBitmap(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
}
