package au.com.valrevan.banking.payto.view.activity

import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * PayTo, opened with the intent that the dashboard's IntentNavigator.openPayToHome builds: the
 * agreements list shows the mock's two agreements, tapping one opens its details with the
 * actions an active agreement offers, and pausing it (after confirming) reports the change.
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

    /** Opens PayTo as the dashboard does and taps Fit Club, which opens the agreement's details. */
    private fun openFitClub(): ActivityController<PayToActivity> {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val intent = app.createAppComponent().intentNavigator().openPayToHome()
        val controller = Robolectric.buildActivity(PayToActivity::class.java, intent).setup()
        idleMainLooperUntil { composeTexts(controller.get()).contains("Fit Club") }
        clickComposeText(controller.get(), "Fit Club")
        idleMainLooperUntil { composeTexts(controller.get()).contains("Cancel agreement") }
        return controller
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
