/*
 * Drives the product-type screen under Robolectric. The activity is built and brought up to
 * resumed, and the first form checkbox is clicked. The main looper is then drained, and the body
 * text view is checked for being visible and for its string.
 */
package au.com.valrevan.banking.selralor.view.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.resourceids3.ViewIds
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The "Open an account" screen: choosing an entity shows the entity applicant alert. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ChooseProductTypeActivityTest {

    @Test
    fun choosingAnEntityShowsTheEntityAlert() {
        val activity = Robolectric.buildActivity(ChooseProductTypeActivity::class.java).setup().get()
        val alert = activity.findViewById<TextView>(ViewIds.body_text)

        activity.findViewById<View>(ViewIds.form_checkbox_first).performClick()
        // Runs the work the click queued on the main looper, so the assertions see the alert after
        // that work.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, alert.visibility)
        assertEquals(activity.getString(app.resourceids3.ValueTable.entityApplicantAlert), alert.text.toString())
    }
}
