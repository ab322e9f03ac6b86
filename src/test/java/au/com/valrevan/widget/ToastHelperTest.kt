/*
 * Checks ToastHelper: makeToastByType shows a toast with the given duration and offset and a
 * custom view holding the message on the type's colour, while showTypedToast shows nothing on the
 * SDK the tests run on.
 */
package au.com.valrevan.widget

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToastHelperTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun makeToastByTypeShowsMessageOnTheTypesColour() {
        // WARNING, a y offset of 40 and the short duration are each asserted back below.
        val toast = ToastHelper.makeToastByType(context, "Saved", ToastHelper.ToastType.WARNING, yOffset = 40, duration = Toast.LENGTH_SHORT)

        // ShadowToast records the toasts shown, so the latest being this one proves it was shown.
        assertSame(toast, ShadowToast.getLatestToast())
        assertEquals(Toast.LENGTH_SHORT, toast.duration)
        assertEquals(40, toast.yOffset)
        // The toast carries its own view; the message and the coloured background are looked up in
        // it by id.
        val view = toast.view!!
        assertEquals("Saved", view.findViewById<TextView>(ViewIds.toast_message).text.toString())
        val background = view.findViewById<android.view.View>(ViewIds.toast_background).background as ColorDrawable
        // The background is a plain colour drawable whose colour is the warning colour resource.
        assertEquals(ContextCompat.getColor(context, theme.ColorRes.warning), background.color)
    }

    @Test
    fun showTypedToastShowsNothingAboveAndroid12L() {
        // Tests run on SDK 35, above S_V2.
        ToastHelper.showTypedToast(context, "Saved", ToastHelper.ToastType.ERROR)

        // No toast was recorded.
        assertNull(ShadowToast.getLatestToast())
    }
}
