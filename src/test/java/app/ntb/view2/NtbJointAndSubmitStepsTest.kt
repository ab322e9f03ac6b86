package app.ntb.view2

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import app.resources5.ErrorResources
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.mock.model.MockResponseMapping
import au.com.valrevan.visibleTexts
import mock.MockResponseStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The new-to-bank application's later steps, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbJointAndSubmitStepsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** As a tester does with the mock environment's request selector: [call] answers with [file], every other call with its default. */
    private fun answer(call: String, file: String) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IS_REQUEST_SELECTOR_ON", true).commit()
        val calls = File("src/main/assets/mock").listFiles()!!.filter { it.isDirectory }
            .flatMap { api -> api.listFiles()!!.filter { it.isDirectory }.map { "${api.name}/${it.name}" } }
        MockResponseStore(app).mergeMappings(calls.map { MockResponseMapping(it, selectedOption = if (it == call) file else "default.json", delayMs = 0) })
    }

    private fun openExistingCustomerApplication() =
        Robolectric.buildActivity(ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication()).setup().get()

    @Test
    fun aFailedReadinessAnswer_showsTheApplicationErrorPage() {
        answer("NewToBankApi/getUserReadiness", "error_500_service_unavailable.json")
        val activity = openExistingCustomerApplication()
        val title = activity.getString(ErrorResources.errorTitle)
        idleMainLooperUntil { visibleTexts(activity).contains(title) }

        assertEquals(listOf(ApplicationStep.NOT_FOUND.name), activity.supportFragmentManager.fragments.filterIsInstance<ApplicationErrorFragment>().map { it.tag })
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf(title, activity.getString(ErrorResources.errorMessage))))
    }
}
