// Stands for androidx.compose.ui.graphics.AndroidImageBitmap_androidKt (asImageBitmap).
package F0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap as realAsImageBitmap

/** Bitmap.asImageBitmap under its renamed package; hands on to the real one. */
fun Bitmap.asImageBitmap(): ImageBitmap = realAsImageBitmap()
