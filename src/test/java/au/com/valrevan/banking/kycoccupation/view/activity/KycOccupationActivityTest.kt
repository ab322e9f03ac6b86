package au.com.valrevan.banking.kycoccupation.view.activity

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.setup.di.OccupationSelectionViewModel
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import cards.mapper.DaggerOccupationComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The occupation update that an alert opens: the screen as IntentNavigator.openKycOccupation opens it,
 * and its steps' view models as its component makes them, over the mock reference lists (two
 * employment statuses, of which only "Employed" asks for an occupation; two occupations for it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class KycOccupationActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication

    private fun component() = DaggerOccupationComponent.builder().appComponent(app.createAppComponent()).build()

    @Test
    fun chosenOccupationIsSavedForTheAlert() {
        val intent = IntentNavigator().openKycOccupation("alert-1")
        app.packageManager.getActivityInfo(ComponentName(app, intent.component!!.className), 0)
        val activity = Robolectric.buildActivity(KycOccupationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains(app.getString(R.string.kyc_occupation_modal_title)))

        val component = component()
        val status = component.presenter
        idleMainLooperUntil { status.getUiState().titles != null }
        assertEquals(listOf("Employed", "Retired"), status.getUiState().titles)
        status.selectEmploymentStatus(0)
        assertEquals("Employed", status.getUiState().selectedOption)
        assertTrue(status.isOccupationAvailable("Employed"))

        val search = component.router
        search.loadReferenceData("Employed")
        idleMainLooperUntil { search.getState().enabled }
        search.selectOption("Baker", 0)
        assertEquals("3512", search.getState().selectedIntegratedValue)

        val selection = OccupationSelectionViewModel()
        selection.setEmploymentStatus("Employed")
        selection.setOccupation(search.getState().selectedIntegratedValue)
        val attributes = selection.buildKycAttributes("alert-1")

        val result = component.stateHolder
        result.setOccupationDetails(attributes)
        idleMainLooperUntil { result.getOccupationResult() != null }
        assertEquals(false, result.getOccupationResult())
        assertFalse(result.isShowProgressBar())
    }

    @Test
    fun stepsKeepOnlyWhatTheRulesAllow() {
        val component = component()
        val status = component.presenter
        idleMainLooperUntil { status.getUiState().titles != null }
        // A status without an occupation skips the work type step; an index past the list is ignored.
        assertFalse(status.isOccupationAvailable("Retired"))
        status.selectEmploymentStatus(2)
        assertNull(status.getUiState().selectedOption)

        val search = component.router
        search.loadReferenceData("Employed")
        idleMainLooperUntil { search.getState().enabled }
        // Nothing chosen yet: continuing has no occupation to save.
        assertNull(search.getState().selectedIntegratedValue)
        // The typed text narrows the list, with the match marked.
        search.onSearchChanged("bak", true)
        idleMainLooperUntil { !search.getState().showProgressbar }
        val options = search.getState().options!!.filter { it.items.isNotEmpty() }
        assertEquals(listOf("Baker"), options.flatMap { option -> option.items.map { it.first } })
        assertEquals(listOf(0 to 3), options.single().highLightedIndexes)

        // A new employment status drops the occupation chosen for the previous one.
        val selection = OccupationSelectionViewModel()
        selection.setEmploymentStatus("Employed")
        selection.setOccupation("3512")
        selection.setEmploymentStatus("Retired")
        val details = selection.buildKycAttributes(null).attributes!!.single().attributeValue!!.employmentDetails!!
        assertEquals("Retired", details.employmentStatus)
        assertNull(details.occupation)
    }
}
