/*
 * Opens each profile edit screen under Robolectric from the same factory intents its callers use,
 * then checks titles, hints and visible text. The home phone test holds the mock
 * updateUserPhoneNumber call so the arguments sent after Done can be inspected. The contact error
 * screens are driven through their composed buttons to see which activity they start or which
 * result they set. The phone screen is built only after session tokens are refreshed.
 */
package au.com.valrevan.profile.activity

import android.app.Activity
import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.profile2.ContactErrorBaseActivity.ContactErrorOption
import app.profile2.ContactMethod
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.enterText
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.user.profile.view.widget.BoundariesImageCropper
import au.com.valrevan.visibleTexts
import com.valrevan.service.api.user.model.UpdatePhoneNumberDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile's edit screens open from the intents that the profile and new-to-bank screens build, show what they
 * edit, and save it or say where to change it.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditScreensTest {

    /**
     * This is a plain Application context; the phone test casts it to MBankingApplication where it
     * needs the app component.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun editAddressOpensWithItsTitle() {
        val intent = MacEditAddressActivity.createIntent(app, Address("1 George St", suburb = "Sydney", state = "NSW", postcode = "2000"))

        val activity = Robolectric.buildActivity(MacEditAddressActivity::class.java, intent).setup().get()

        // getToolbar() is nullable, so !! fails the test if the screen has no toolbar.
        assertEquals("Home address", activity.getToolbar()!!.title.toString())
    }

    @Test
    fun residentialSearchTakesTitleAndHintFromItsIntent() {
        // The residential factory puts both the title and the search hint into the intent, and the
        // screen reads them during setup.
        val intent = NtbSearchAddressActivity.residentialAddressIntent(app)

        val activity = Robolectric.buildActivity(NtbSearchAddressActivity::class.java, intent).setup().get()

        assertEquals("Residential address", activity.getToolbar()!!.title.toString())
        assertEquals("Search residential address", activity.findViewById<EditText>(R.id.searchBox).hint.toString())
    }

    @Test
    fun imageCropperOpensWithItsCropper() {
        // No file is written at this path; the test only checks that the cropper view is in the
        // layout.
        val intent = MacImageCropperActivity.createIntent(app, app.cacheDir.resolve("avatar.jpg").path)

        val activity = Robolectric.buildActivity(MacImageCropperActivity::class.java, intent).setup().get()

        assertNotNull(activity.findViewById<BoundariesImageCropper>(R.id.imageCropper))
    }

    @Test
    fun workPhoneUpdateIsTitledForTheWorkNumber() {
        // The false flag opens the work number variant, whose heading is checked below; the V2
        // test passes true for home.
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

    @Test
    fun homePhoneUpdateSendsTheNumberTypedInItsInternationalForm() {
        // Holding the call records what is passed to updateUserPhoneNumber, which is read back
        // later with heldMockCallArguments.
        holdMockCall("ChannelApi/updateUserPhoneNumber")
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        // As the personal information's home number row opens it, with the profile's id and token.
        val intent = MacUpdatePhoneNumberActivityV2.createIntent(app, true, "USER-0001", "PROFILE-TOKEN-0001")
        val activity = Robolectric.buildActivity(MacUpdatePhoneNumberActivityV2::class.java, intent).setup().get()
        // The composed Done button appears only after the looper runs, so text is entered only
        // once it is shown.
        idleMainLooperUntil { "Done" in composeTexts(activity) }

        // A number that is not a phone number is refused before anything is sent.
        enterText(activity, "12")
        clickComposeText(activity, "Done")
        idleMainLooperUntil { "This phone number is not valid" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("This phone number is not valid"))
        // The screen stays open after the refusal, so the same instance takes the valid number
        // next.
        assertFalse(activity.isFinishing)

        enterText(activity, "0298765432")
        clickComposeText(activity, "Done")
        // single() requires exactly one phone DTO, which shows the refused attempt made no call.
        val sent = heldMockCallArguments("ChannelApi/updateUserPhoneNumber").filterIsInstance<UpdatePhoneNumberDto>().single()
        // The local number 0298765432 is sent as +61298765432, with the leading 0 dropped and 61
        // prepended. Only homePhone is set because the screen was opened for home, so workPhone
        // stays null.
        assertEquals(listOf("USER-0001", "PROFILE-TOKEN-0001", "+61298765432", null), listOf(sent.id, sent.token, sent.homePhone, sent.workPhone))
        idleMainLooperUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result names which number changed, "home" here.
        assertEquals("home", shadowOf(activity).resultIntent.getStringExtra("number_type"))
    }

    @Test
    fun mobileNumberContactScreenLinksToTheHelpCentre() {
        // As the personal information's mobile number row opens it (MacProfileActivityV2.openScreen).
        val intent = MacUpdateContactErrorActivity.createIntent(
            app, app.getString(R.string.mobile_phone_contact), ContactErrorOption.HELP_CENTRE, ContactMethod.MOBILE_PHONE,
            additionalInfo = "Help centre,Party",
        )
        val activity = Robolectric.buildActivity(MacUpdateContactErrorActivity::class.java, intent).setup().get()
        // Waits for the button text before checking the body copy, since composed text appears
        // only after the looper runs.
        idleMainLooperUntil { "Visit help centre" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Change mobile phone number", "Find the answer in our help centre")))

        clickComposeText(activity, "Visit help centre")
        // Visit help centre starts a view intent whose data is the help centre's web page.
        assertEquals("https://www.valrevan.com.au/help", shadowOf(activity).nextStartedActivity.dataString)

        clickComposeText(activity, "Retry")
        assertTrue(activity.isFinishing)
        // Retry finishes at once with result code 9999 rather than a standard result code.
        assertEquals(9999, shadowOf(activity).resultCode)
    }

    @Test
    fun mailingAddressContactScreenStartsAChatOnItsTopic() {
        val intent = MacUpdateContactErrorActivity.createIntent(
            app, "Change mailing address", ContactErrorOption.LIVE_CHAT, ContactMethod.MAILING,
            chatTopics = ChatTopics.UPDATE_ACCOUNT_MAILING_ADDRESS, livechatResourceId = "acc-1",
        )
        val activity = Robolectric.buildActivity(MacUpdateContactErrorActivity::class.java, intent).setup().get()
        // Waits for the chat button to be composed before clicking it.
        idleMainLooperUntil { "Start a chat" in composeTexts(activity) }

        clickComposeText(activity, "Start a chat")
        val chat = shadowOf(activity).nextStartedActivity
        // The topic travels as the name of the ChatTopics constant, in a String extra, alongside
        // the id passed as livechatResourceId.
        assertEquals("UPDATE_ACCOUNT_MAILING_ADDRESS", chat.getStringExtra("EXTRA_TOPIC_KEY"))
        assertEquals("acc-1", chat.getStringExtra("EXTRA_RESOURCE_ID"))
    }
}
