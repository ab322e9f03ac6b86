/*
 * Drives card management in a Robolectric activity built from the app's own component, so every
 * screen works on whatever data that component supplies, and moves between screens by clicking
 * visible text. Before each action, idleMainLooperUntil waits for the next screen's text or
 * fragment, because screens appear only after main-looper work. The second test puts the ACH
 * fragment straight onto the activity and checks that its Done button returns to card management.
 */
package fenroria.fragments

import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickText
import au.com.valrevan.cards.view.activity.ManageCardActivity
import au.com.valrevan.cards.view.activity.ManageCardActivityTest.Companion.activeDebitAccount
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import managecard.ManageCardFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Requesting a card for a lost one, from card management's replace action: the request shows the
 * lost-or-stolen flow for the mock's eligibility with the customer's address, takes the lost date,
 * sends the request and shows where the new card goes; its button goes back to card management,
 * and back there closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class RequestCardFragmentTest {

    /**
     * The test application, whose component builds the intent and the services the screens use.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun requestsANewCardForALostOne() {
        // The intent comes from the app's own navigator for an active debit account.
        val intent = app.createAppComponent().intentNavigator().openManageCard(activeDebitAccount())
        val activity = Robolectric.buildActivity(ManageCardActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        idleMainLooperUntil { visibleTexts(activity).contains("Replace card") }
        clickText(root, "Replace card")
        idleMainLooperUntil { visibleTexts(activity).contains("Lost or stolen") }
        clickText(root, "Lost or stolen")

        idleMainLooperUntil { visibleTexts(activity).contains("Report a lost or stolen card") }
        // any with contains is used because the address is part of a longer text; on failure the
        // message lists every visible text.
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { it.contains("PO Box 12") })

        // The request fragment is the last fragment the manager holds at this point; the lost date
        // is given to it directly rather than picked in a date dialog.
        val request = activity.supportFragmentManager.fragments.last() as RequestCardFragment
        request.onDateSelected(System.currentTimeMillis())
        clickText(root, "Request card")
        // Waits for the success fragment to be on top, then for its heading to be visible.
        idleMainLooperUntil { activity.supportFragmentManager.fragments.last() is RequestCardSuccessFragment }
        idleMainLooperUntil { visibleTexts(activity).contains("Your new card is on its way") }
        // The cardholder's name and the cancellation notice must both be shown.
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("ALEX CITIZEN", "Your old card has been cancelled.")))

        clickText(root, "Back to manage card")
        idleMainLooperUntil { activity.supportFragmentManager.fragments.last() is ManageCardFragment }
        // Back on card management, the flow's first screen, closes it.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun achScreenGoesBackToCardManagement() {
        val intent = app.createAppComponent().intentNavigator().openManageCard(activeDebitAccount())
        val activity = Robolectric.buildActivity(ManageCardActivity::class.java, intent).setup().get()
        // Shows the fragment directly, skipping the steps that lead to it.
        activity.showFragment(AchFragment())
        idleMainLooperUntil { visibleTexts(activity).contains("Done") }
        // startsWith is used because the notice is the start of one longer text.
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { it.startsWith("Only the primary account holder") })

        clickText(activity.window.decorView, "Done")
        idleMainLooperUntil { activity.supportFragmentManager.fragments.last() is ManageCardFragment }
    }
}
