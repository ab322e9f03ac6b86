package app.ntb.view2

import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import app.resources5.ErrorResources
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The new-to-bank application's later steps, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbJointAndSubmitStepsTest {

    private fun openExistingCustomerApplication() =
        Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup().get()

    @Test
    fun aFailedReadinessAnswer_showsTheApplicationErrorPage() {
        answerMockCallWith("NewToBankApi/getUserReadiness" to "error_500_service_unavailable.json")
        val activity = openExistingCustomerApplication()
        val title = activity.getString(ErrorResources.errorTitle)
        idleMainLooperUntil { visibleTexts(activity).contains(title) }

        assertEquals(listOf(ApplicationStep.NOT_FOUND.name), activity.supportFragmentManager.fragments.filterIsInstance<ApplicationErrorFragment>().map { it.tag })
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf(title, activity.getString(ErrorResources.errorMessage))))
    }

    @Test
    fun theCreatedApplicationLoads_andTheFlowGoesOnToTheTfnStep() {
        val activity = openExistingCustomerApplication()
        val fm = activity.supportFragmentManager
        idleMainLooperUntil { fm.findFragmentByTag(ApplicationStep.ENTER_TFN.name)?.isResumed == true }

        assertTrue(fm.fragments.map { "${it.tag}:${it.javaClass.simpleName}" }.toString() + visibleTexts(activity), fm.findFragmentByTag(ApplicationStep.ENTER_TFN.name) is TfnInputFragment)
    }
}
