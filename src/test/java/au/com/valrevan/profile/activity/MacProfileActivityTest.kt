package au.com.valrevan.profile.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile screen, opened with the plain intent that the profile items list builds, offers to change the photo. */
@RunWith(RobolectricTestRunner::class)
class MacProfileActivityTest {

    @Test
    fun showsTheProfileWithItsChangePhotoAction() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(MacProfileActivity::class.java, Intent(context, MacProfileActivity::class.java))
            .setup().get()

        assertFalse(activity.isFinishing)
        val changePhoto = activity.getString(R.string.profile_change_photo)
        assertTrue(textViews(activity.window.decorView).any { it.text.toString() == changePhoto })
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
