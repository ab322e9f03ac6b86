package au.com.valrevan.banking.kycoccupation.view.activity

import android.app.Activity
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.setup.di.OccupationSelectionViewModel
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.enterText
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.nodes
import cards.mapper.DaggerOccupationComponent
import com.valrevan.service.api.user.model.profile.EmploymentDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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

    private fun open() = Robolectric.buildActivity(KycOccupationActivity::class.java, IntentNavigator().openKycOccupation("alert-1")).setup().get()

    /** Waits until the screen shows [text], then taps it. */
    private fun tap(activity: Activity, text: String) {
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(text) }
        clickComposeText(activity, text)
    }

    /** The update as the alert opens it, moved on from its intro to the employment statuses. */
    private fun openStatuses() = open().also {
        tap(it, app.getString(R.string.kyc_occupation_modal_primary_button))
        idleMainLooperUntil { laidOutComposeTexts(it).contains("Employed") }
    }

    private val next get() = app.getString(R.string.kyc_occupation_continue)

    private fun saved(activity: KycOccupationActivity): EmploymentDetails {
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(app.getString(R.string.kyc_occupation_success_title)) }
        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).contains(app.getString(R.string.kyc_occupation_success_title)))
        val selection = ViewModelProvider(activity, activity.viewModelFactory)[OccupationSelectionViewModel::class.java]
        return selection.buildKycAttributes(null).attributes!!.single().attributeValue!!.employmentDetails!!
    }

    @Test
    fun aStatusWithoutOccupationIsSaved() {
        val activity = openStatuses()
        tap(activity, "Retired")
        tap(activity, next)
        assertEquals("Retired", saved(activity).employmentStatus)
    }

    @Test
    fun continuingWithNoStatusChosenStaysOnTheStatuses() {
        val activity = openStatuses()
        tap(activity, next)
        val shown = laidOutComposeTexts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Employed", "Retired")))
        assertFalse(shown.contains(app.getString(R.string.kyc_occupation_work_type_title)))
    }

    @Test
    fun theSearchedOccupationIsHandedBackAndSaved() {
        val activity = openStatuses()
        tap(activity, "Employed")
        tap(activity, next)
        // The search field takes text once the occupations have loaded.
        idleMainLooperUntil { nodes(activity.window.decorView, merged = false).any { SemanticsActions.SetText in it.config } }
        enterText(activity, "bak")
        tap(activity, "Baker")
        tap(activity, next)
        val details = saved(activity)
        assertEquals("Employed" to "3512", details.employmentStatus to details.occupation)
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
