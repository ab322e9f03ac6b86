package au.com.valrevan.banking.quabeza.view.activity

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.banking.quabeza.viewmodel.QuabeZaViewModel
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The financial assistance flow opens as the help menu opens it (IntentNavigator.openQuabeZa), is
 * injected through QuabeZaComponent, and its view model (made by the activity's injected factory)
 * starts at the introduction and loads the reasons from the mock environment, which the screen
 * lists and lets the customer choose; leaving the flow closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class QuabeZaActivityTest {

    @Test
    fun opensFromTheMenuIntentAndListsTheReasons() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = IntentNavigator().openQuabeZa()
        // Throws NameNotFoundException unless the manifest declares the screen the intent names.
        app.packageManager.getActivityInfo(ComponentName(app, intent.component!!.className), 0)

        // The introduction's "See more" button loops a Lottie animation, whose frames never let
        // Robolectric's looper go idle, so the screen is shown only once the flow is past it.
        val controller = Robolectric.buildActivity(QuabeZaActivity::class.java, intent).create().start().resume()
        val activity = controller.get()
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory.create(activity, Bundle()))[QuabeZaViewModel::class.java]
        assertTrue(viewModel.uiState is FaScreenState.IntroductionState)

        viewModel.onStartClicked()
        idleMainLooperUntil { viewModel.uiState is FaScreenState.ReasonSelection }
        controller.visible()
        idleMainLooperUntil { composeTexts(activity).contains("Loss of a family member") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("I've missed a payment", "Loss of a family member")))

        clickComposeText(activity, "Loss of a family member")
        assertEquals("060", (viewModel.uiState as FaScreenState.ReasonSelection).selectedItem?.code)

        viewModel.exitFlow()
        idleMainLooperUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
