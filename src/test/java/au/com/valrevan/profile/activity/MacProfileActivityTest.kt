package au.com.valrevan.profile.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.user.profile.view.activity.UpdatePhoneNumberActivityV2.UpdatePhoneNumberActivityExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The profile screen, opened with the plain intent that the profile items list builds, offers to change the photo; the
 * personal information, opened as the profile settings open it (IntentNavigator.openMacProfile) for a logged-in
 * customer, shows their details and account contact details and opens the screens that change them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class MacProfileActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun showsTheProfileWithItsChangePhotoAction() {
        val activity = Robolectric.buildActivity(MacProfileActivity::class.java, Intent(app, MacProfileActivity::class.java))
            .setup().get()

        assertFalse(activity.isFinishing)
        val changePhoto = activity.getString(R.string.profile_change_photo)
        assertTrue(textViews(activity.window.decorView).any { it.text.toString() == changePhoto })
    }

    @Test
    fun personalInformationShowsTheDetailsAndOpensWhatChangesThem() {
        val profile = personalInformation()
        val texts = (textViews(profile.window.decorView).map { it.text.toString() } + composeTexts(profile)).joinToString(" | ")
        for (shown in listOf("Alex Citizen", "1 Example Street", "0400000000", "alex.citizen@example.com", "Everyday Access", "PO Box 12")) {
            assertTrue(texts, shown in texts)
        }

        // The home number is changed on its update screen, for the profile's id and token.
        row(profile, "Home phone number").performClick()
        val phone = shadowOf(profile).nextStartedActivity
        assertEquals(MacUpdatePhoneNumberActivityV2::class.java.name, phone.component?.className)
        assertEquals(UpdatePhoneNumberActivityExtras(true, "USER-0001", "PROFILE-TOKEN-0001"), phone.getParcelableExtra<UpdatePhoneNumberActivityExtras>("update_phone_number_activity_v2"))
        // The mobile number is changed by contacting the bank, which the help centre explains.
        row(profile, "Mobile phone number").performClick()
        assertEquals(MacUpdateContactErrorActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
        // The account's row opens its contact details.
        clickComposeText(profile, "Everyday Access")
        assertEquals(MacUpdateContactActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
    }

    @Test
    fun accountContactDetailsShowTheAccountsAddressAndOpenItsEditor() {
        val profile = personalInformation()
        clickComposeText(profile, "Everyday Access")
        val intent = shadowOf(profile).nextStartedActivity
        val contact = Robolectric.buildActivity(MacUpdateContactActivity::class.java, intent).setup().get()
        idleMainLooperUntil { "Mailing address" in composeTexts(contact) }
        val texts = composeTexts(contact).joinToString(" | ")
        for (shown in listOf("Everyday Access", "182-512  |  12345678", "alex.citizen@example.com", "PO Box 12")) {
            assertTrue(texts, shown in texts)
        }
        assertTrue(texts, composeTexts(contact).contains("Account details"))

        clickComposeText(contact, "Mailing address")

        val editor = shadowOf(contact).nextStartedActivity
        assertEquals(MacEditAddressActivity::class.java.name, editor.component?.className)
        assertEquals("ACC-0001", editor.getStringExtra("accountid"))
    }

    /** A customer logged in with their customer number opens their personal information from the profile settings. */
    private fun personalInformation(): MacProfileActivityV2 {
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.PB, nickName = "Alex")),
        )
        app.resetAppComponent()
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val profile = Robolectric.buildActivity(MacProfileActivityV2::class.java, IntentNavigator().openMacProfile()).setup().get()
        idleMainLooperUntil { "Everyday Access" in composeTexts(profile) }
        return profile
    }

    /** The row of the profile's list that shows [title]. */
    private fun row(profile: MacProfileActivityV2, title: String): View {
        val list = profile.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { row -> textViews(row).any { it.text.toString() == title } }
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
