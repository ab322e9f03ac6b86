/*
 * Drives OneClickTxnApplicationActivity from the intent that IntentNavigator.openNtbApplication
 * builds. It runs once against the default mock service and once with the create-application call
 * answered by an error file. The first test waits for a resumed fragment tagged ENTER_TFN and
 * checks that it is the TFN input step. The second waits for the general error title and checks
 * that the CREATE_APPLICATION fragment is the error screen showing both title and description.
 */
package au.com.valrevan.banking.ntb.view.activity

import app.intents2.IntentNavigator
import app.ntb.view2.ApplicationErrorFragment2
import app.ntb.view2.TfnInputFragment
import app.resourceids3.ValueTable
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An existing customer's one-click transaction application, opened as the offers screen opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class OneClickTxnApplicationActivityTest {

    /**
     * Each call builds a fresh activity from an intent with isExistingCustomer = false. setup runs
     * it through create, start and resume before it is returned.
     */
    private fun openFromTheOffers() =
        Robolectric.buildActivity(OneClickTxnApplicationActivity::class.java, IntentNavigator().openNtbApplication(isExistingCustomer = false)).setup().get()

    @Test
    fun fromTheOffers_createsTheApplicationAndGoesOnToTheTfnStep() {
        val activity = openFromTheOffers()
        val fm = activity.supportFragmentManager
        // The wait ends only on a resumed ENTER_TFN fragment, so one that is added but not yet
        // resumed keeps it idling.
        idleMainLooperUntil { fm.findFragmentByTag("ENTER_TFN")?.isResumed == true }

        // On failure the message lists each fragment as tag:class, followed by the visible texts.
        assertTrue(fm.fragments.map { "${it.tag}:${it.javaClass.simpleName}" }.toString() + visibleTexts(activity), fm.findFragmentByTag("ENTER_TFN") is TfnInputFragment)
    }

    @Test
    fun aFailedCreation_showsTheCreateStepsError() {
        // Set before the activity opens, so its first create call already gets the error response.
        answerMockCallWith("NewToBankApi/createApplication" to "error_500_service_unavailable.json")
        val activity = openFromTheOffers()
        val title = activity.getString(ValueTable.generalErrorTitle)
        // The title comes from the activity's resources, so the wait follows the string resource
        // rather than a fixed text.
        idleMainLooperUntil { title in visibleTexts(activity) }

        assertTrue(activity.supportFragmentManager.findFragmentByTag("CREATE_APPLICATION") is ApplicationErrorFragment2)
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf(title, activity.getString(ValueTable.generalErrorDescription))))
    }
}
