/*
 * Runs the two debug pickers. The environment test reads the stored default environment, checks it
 * is the ticked radio button, then ticks uat, submits, and reads uat back. The route test types
 * into the Compose screen and triggers the add action through its semantics. A blank entry leaves
 * the stored route set unchanged. A typed route is added, tapped, and then found both in the set
 * and as the selected route.
 */
package au.com.valrevan.debug.view.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import picker.ViewIds
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.enterText
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.nodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The build environment and target route pickers (developer tools that no screen opens: the manifest declares them):
 * the environment picker lists the environments with the stored one ticked and stores the one submitted; the route
 * picker adds a typed route, skipping a blank one, and selects it.
 */
@RunWith(RobolectricTestRunner::class)
class DebugPickersTest {

    @Test
    fun theEnvironmentPickerStoresTheSubmittedEnvironment() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val activity = Robolectric.buildActivity(ValrevanSelectBuildEnvActivity::class.java, Intent(app, ValrevanSelectBuildEnvActivity::class.java)).setup().get()
        // checkedRadioButtonId gives the id of the ticked button, which is looked up to read its
        // label.
        val group = activity.findViewById<RadioGroup>(ViewIds.radioGroup)
        val checked = activity.findViewById<RadioButton>(group.checkedRadioButtonId)
        assertEquals(app.createAppComponent().userAccountManager().getDefaultEnvironment(), checked.text.toString())

        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == "uat" }.performClick()
        // After the click, the stored value is read back through the app component, not from the
        // screen.
        activity.findViewById<android.view.View>(ViewIds.submitButton).performClick()

        assertEquals("uat", app.createAppComponent().userAccountManager().getDefaultEnvironment())
    }

    @Test
    fun theRoutePickerAddsAndSelectsATypedRoute() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val activity = Robolectric.buildActivity(ValrevanSelectTargetRouteActivity::class.java, Intent(app, ValrevanSelectTargetRouteActivity::class.java)).setup().get()
        // Waits for the Compose content to show its title before any semantics nodes are searched.
        idleMainLooperUntil { "Target route" in composeTexts(activity) }
        // Finds the node whose content description includes the add label, invokes its click
        // action, and idles the main looper so the change is applied.
        fun add() {
            nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Add target route") == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val routes = app.createAppComponent().targetRouteManager()
        // Snapshot of the stored routes taken before anything is typed.
        val stored = routes.getTargetRouteSet()

        // Only spaces count as blank here; adding them must leave the stored set exactly as it
        // was.
        enterText(activity, "   ")
        add()
        assertEquals(stored, routes.getTargetRouteSet())
        enterText(activity, "feature-kiwi-payments")
        add()
        // Waits until a laid-out Remove text appears before tapping the route's text, so the list
        // has been redrawn with the new entry.
        idleMainLooperUntil { "Remove" in laidOutComposeTexts(activity) }
        clickComposeText(activity, "feature-kiwi-payments")

        // The stored set is passed as the message, so a failure prints which routes were saved.
        assertTrue(routes.getTargetRouteSet().toString(), "feature-kiwi-payments" in routes.getTargetRouteSet())
        assertEquals("feature-kiwi-payments", routes.getSelectedTargetRoute())
    }
}
