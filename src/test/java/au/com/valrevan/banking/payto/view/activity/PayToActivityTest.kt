package au.com.valrevan.banking.payto.view.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * PayTo, opened with the intent that the dashboard's IntentNavigator.openPayToHome builds: the
 * agreements list shows the mock's two agreements, tapping one opens its details with the
 * actions an active agreement offers, and pausing it (after confirming) reports the change. A
 * pending agreement (the mock's pending answer, picked through the request selector) is authorised
 * through the MFA challenge that the service asks for, and the account an agreement pays from is changed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayToActivityTest {

    @Test
    fun listsTheMockAgreementsOpensOneAndPausesIt() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val intent = app.createAppComponent().intentNavigator().openPayToHome()
        val controller = Robolectric.buildActivity(PayToActivity::class.java, intent).setup()
        val activity = controller.get()

        idleMainLooperUntil { composeTexts(activity).containsAll(listOf("Fit Club", "Stream Co")) }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Fit Club", "Stream Co")))

        clickComposeText(activity, "Fit Club")
        idleMainLooperUntil { composeTexts(activity).contains("Pause agreement") }
        val details = composeTexts(activity)
        assertTrue(details.toString(), details.containsAll(listOf("Agreement", "Fit Club", "Pause agreement", "Cancel agreement")))
        assertTrue(details.toString(), "Resume agreement" !in details)

        // Pausing asks first.
        clickComposeText(activity, "Pause agreement")
        idleMainLooperUntil { composeTexts(activity).contains("Pause this PayTo agreement?") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Pause this PayTo agreement?"))
        // Confirming pauses it, and the change's screen reports the result.
        clickComposeText(activity, "Pause agreement")
        idleMainLooperUntil { composeTexts(activity).contains("Agreement paused") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Agreement paused"))
        controller.pause().stop().destroy()
    }

    /**
     * Opens PayTo as the dashboard does and taps Fit Club, which opens the agreement's details with
     * [action] among its actions.
     */
    private fun openFitClub(action: String = "Cancel agreement"): ActivityController<PayToActivity> {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val intent = app.createAppComponent().intentNavigator().openPayToHome()
        val controller = Robolectric.buildActivity(PayToActivity::class.java, intent).setup()
        idleMainLooperUntil { composeTexts(controller.get()).contains("Fit Club") }
        clickComposeText(controller.get(), "Fit Club")
        idleMainLooperUntil { composeTexts(controller.get()).contains(action) }
        return controller
    }


    /** The texts of the last toast shown. */
    private fun lastToastTexts(): List<String> {
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return ShadowToast.getLatestToast()?.view?.let(::texts).orEmpty()
    }

    /** Opens the pending agreement (mock getPaymentMandate's pending answer) and authorises it. */
    private fun authoriseThePendingAgreement(vararg answers: Pair<String, String>): ActivityController<PayToActivity> {
        answerMockCallWith("ChannelApi/getPaymentMandate" to "pending.json", *answers)
        val controller = openFitClub(action = "Authorise")
        val details = composeTexts(controller.get())
        assertTrue(details.toString(), details.containsAll(listOf("Authorise", "Decline")) && "Cancel agreement" !in details)
        clickComposeText(controller.get(), "Authorise")
        return controller
    }

    /**
     * Runs the MFA challenge screen that PayTo opened, on the mock (challenge types, the push challenge it
     * triggers, the activity status it polls), until it closes, and hands its result back to PayTo.
     * Returns the texts the challenge showed.
     */
    private fun runTheChallenge(activity: PayToActivity): List<String> {
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ValrevanMfaChallengeActivity::class.java.name, intent.component!!.className)
        assertEquals("activity-1", intent.getStringExtra("activityId"))
        assertEquals("PAYTO_AUTHENTICATE", intent.getStringExtra("mfaAction"))
        val challenge = Robolectric.buildActivity(ValrevanMfaChallengeActivity::class.java, intent).setup().get()
        // Its card slides away (300 ms) before it closes.
        idleMainLooperUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); challenge.isFinishing }
        val texts = visibleTexts(challenge)
        assertTrue(texts.toString(), challenge.isFinishing)
        shadowOf(activity).receiveResult(intent, shadowOf(challenge).resultCode, shadowOf(challenge).resultIntent)
        return texts
    }

    @Test
    fun authorisingAPendingAgreementPassesItsChallengeAndReportsIt() {
        val controller = authoriseThePendingAgreement()
        val activity = controller.get()

        // The service asks for a challenge (mock authorisePaymentMandate); the push challenge, with another way
        // offered, is approved (mock getMfaActivityStatus), and the change's screen reports the authorisation.
        val challenge = runTheChallenge(activity)
        assertTrue(challenge.toString(), "Verify another way" in challenge)
        idleMainLooperUntil { composeTexts(activity).contains("Agreement authorised") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Agreement authorised"))
        controller.pause().stop().destroy()
    }

    @Test
    fun aDeclinedChallengeLeavesTheAgreementToAuthoriseAndSaysSo() {
        val controller = authoriseThePendingAgreement("ChannelApi/getMfaActivityStatus" to "declined.json")
        val activity = controller.get()
        runTheChallenge(activity)

        idleMainLooperUntil(30_000) { activity.getString(R.string.error_generic) in lastToastTexts() }
        assertTrue(lastToastTexts().toString(), lastToastTexts().contains(activity.getString(R.string.error_generic)))
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Authorise", "Decline")))
        controller.pause().stop().destroy()
    }

    @Test
    fun anAuthorisationTheServiceRefusesLeavesTheAgreementToAuthoriseAndSaysSo() {
        val controller = authoriseThePendingAgreement("ChannelApi/authorisePaymentMandate" to "error_500_unavailable.json")
        val activity = controller.get()

        idleMainLooperUntil { lastToastTexts().isNotEmpty() }
        assertTrue(lastToastTexts().toString(), lastToastTexts().contains(activity.getString(R.string.error_generic)))
        idleMainLooperUntil { composeTexts(activity).contains("Authorise") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Authorise", "Decline")))
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
        controller.pause().stop().destroy()
    }

    /**
     * The customer logs in, so the mock's accounts are theirs, then opens Fit Club's details and, from
     * its account row, the choice of the account it pays from.
     */
    private fun openChangeAccount(): ActivityController<PayToActivity> {
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        val account = component.userAccountManager().createAccount(forceDefault = true)
        component.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val controller = openFitClub()
        clickComposeText(controller.get(), "Paying from")
        idleMainLooperUntil { laidOutComposeTexts(controller.get()).contains("Choose the account to pay from") }
        return controller
    }

    // A phone's height, so the account list shows every account (Robolectric's default screen shows one).
    @Test
    @Config(qualifiers = "h800dp")
    fun amendingTheAccountAnAgreementPaysFromReportsTheChange() {
        val controller = openChangeAccount()
        val activity = controller.get()
        idleMainLooperUntil { laidOutComposeTexts(activity).contains("Online Saver") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Everyday Access", "Online Saver")))

        clickComposeText(activity, "Online Saver")
        clickComposeText(activity, "Confirm")
        idleMainLooperUntil { composeTexts(activity).contains("Agreement updated") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Agreement updated"))
        controller.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun aBlockedAccountIsRefusedOnTheAccountChoice() {
        answerMockCallWith("ChannelApi/amendPaymentMandate" to "error_400_account_blocked.json")
        val controller = openChangeAccount()
        val activity = controller.get()
        idleMainLooperUntil { laidOutComposeTexts(activity).contains("Online Saver") }

        clickComposeText(activity, "Online Saver")
        clickComposeText(activity, "Confirm")
        idleMainLooperUntil { laidOutComposeTexts(activity).contains("Some accounts can't be used for this agreement.") }
        val texts = laidOutComposeTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Some accounts can't be used for this agreement.", "Online Saver")))
        assertTrue(texts.toString(), "Agreement updated" !in texts)
        controller.pause().stop().destroy()
    }

    @Test
    fun cancellingAnAgreementIsConfirmedAndReported() {
        val controller = openFitClub()
        val activity = controller.get()

        // Cancelling asks first.
        clickComposeText(activity, "Cancel agreement")
        idleMainLooperUntil { composeTexts(activity).contains("Cancel this PayTo agreement?") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Cancel this PayTo agreement?"))
        clickComposeText(activity, "Cancel agreement")
        idleMainLooperUntil { composeTexts(activity).contains("Agreement cancelled") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Agreement cancelled"))
        controller.pause().stop().destroy()
    }

    @Test
    fun keepingTheAgreementLeavesItAsItWas() {
        val controller = openFitClub()
        val activity = controller.get()

        clickComposeText(activity, "Cancel agreement")
        idleMainLooperUntil { composeTexts(activity).contains("Keep agreement") }

        clickComposeText(activity, "Keep agreement")
        idleMainLooperUntil { "Cancel this PayTo agreement?" !in composeTexts(activity) }
        val details = composeTexts(activity)
        assertTrue(details.toString(), "Cancel this PayTo agreement?" !in details && "Agreement cancelled" !in details)
        assertTrue(details.toString(), details.containsAll(listOf("Pause agreement", "Cancel agreement")))
        controller.pause().stop().destroy()
    }
}
