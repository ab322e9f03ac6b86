package au.com.valrevan.profile.activity

import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.user.profile.view.widget.BoundariesImageCropper
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile's edit screens open from the intents that the profile and new-to-bank screens build, and show what they edit. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun editAddressOpensWithItsTitle() {
        val intent = MacEditAddressActivity.createIntent(app, Address("1 George St", suburb = "Sydney", state = "NSW", postcode = "2000"))

        val activity = Robolectric.buildActivity(MacEditAddressActivity::class.java, intent).setup().get()

        assertEquals("Home address", activity.getToolbar()!!.title.toString())
    }

    @Test
    fun residentialSearchTakesTitleAndHintFromItsIntent() {
        val intent = NtbSearchAddressActivity.residentialAddressIntent(app)

        val activity = Robolectric.buildActivity(NtbSearchAddressActivity::class.java, intent).setup().get()

        assertEquals("Residential address", activity.getToolbar()!!.title.toString())
        assertEquals("Search residential address", activity.findViewById<EditText>(R.id.searchBox).hint.toString())
    }

    @Test
    fun imageCropperOpensWithItsCropper() {
        val intent = MacImageCropperActivity.createIntent(app, app.cacheDir.resolve("avatar.jpg").path)

        val activity = Robolectric.buildActivity(MacImageCropperActivity::class.java, intent).setup().get()

        assertNotNull(activity.findViewById<BoundariesImageCropper>(R.id.imageCropper))
    }

    @Test
    fun workPhoneUpdateIsTitledForTheWorkNumber() {
        val intent = MacUpdatePhoneNumberActivity.createIntent(app, false, "profile-1", "token-1")

        val activity = Robolectric.buildActivity(MacUpdatePhoneNumberActivity::class.java, intent).setup().get()

        assertTrue(visibleTexts(activity).contains("Update work number"))
    }

    @Test
    fun emailUpdateOpensForTheAccount() {
        val intent = MacUpdateEmailActivity.createIntent(app, UserProfile(email = "alex@example.com", id = "profile-1"), "acc-1")

        val activity = Robolectric.buildActivity(MacUpdateEmailActivity::class.java, intent).setup().get()

        assertTrue(visibleTexts(activity).contains("Update account email address"))
    }
}
