package au.com.valrevan.ui.attachment.view.activity

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A payment's attachment opens from the intent that the search screen builds for it, titled with the attachment's name. */
@RunWith(RobolectricTestRunner::class)
class AttachmentDetailActivityTest {

    @Test
    fun attachmentIsTitledWithItsName() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = AttachmentDetailActivity.createIntent(app, "att-1", "Invoice.jpg", "acc-1")

        val activity = Robolectric.buildActivity(AttachmentDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("Invoice.jpg", activity.supportActionBar!!.title.toString())
        // The downloaded image is what the screen shows.
        val image = activity.findViewById<ImageView>(R.id.progress_icon)
        idleMainLooperUntil { (image.drawable as? BitmapDrawable)?.bitmap != null }
        assertEquals(8, (image.drawable as BitmapDrawable).bitmap.width)
    }
}
