// Stands for androidx.compose.ui.graphics.AndroidImageBitmap_androidKt (asImageBitmap, under the renamed name c).
package F0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap as realAsImageBitmap

/** Bitmap.asImageBitmap under its renamed name; hands on to the real one. */
fun Bitmap.c(): ImageBitmap = realAsImageBitmap()
