/*
 * Checks the text colour PaletteUtils.textColorForBitmap picks for a full-size, single-colour
 * photo.
 */
package app.core

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaletteUtilsTest {

    @Test
    fun aLargeBrightPhotoGetsTheDarkText() {
        // 3000 x 3000 pixels, the size of a full camera photo, all bright yellow.
        val photo = Bitmap.createBitmap(3000, 3000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }

        // The expected value is written as a Long literal, because it is above Int.MAX_VALUE, and
        // then converted to the Int colour.
        assertEquals(0xFF7C7C7C.toInt(), PaletteUtils.textColorForBitmap(photo))
    }
}
