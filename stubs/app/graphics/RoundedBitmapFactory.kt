// Stands for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.
package app.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/** RoundedBitmapDrawableFactory under the renamed name the sources call. */
object RoundedBitmapFactory {
    /** RoundedBitmapDrawableFactory.create: a drawable of [bitmap] whose corners can be rounded. */
    @JvmStatic
    fun create(res: Resources, bitmap: Bitmap): RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res, bitmap)
}
