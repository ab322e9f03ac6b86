package au.com.valrevan.banking.termdeposit.view.activity

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.termdeposit.navigation.TermDepositStep
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.modelitem.ButtonModelItem
import belrivia.OpenTDAccountFragment
import belrivia.TDOfferSelectionFragment
import belrivia.TaxDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A joint term deposit invitation, opened with the intent the app's notification builds
 * (IntentNavigator.openTermDepositApplication), walks the application the second applicant
 * completes: the offer, the application loaded by its id, the tax details and the review, whose
 * submit takes the customer back to their accounts.
 */
@RunWith(RobolectricTestRunner::class)
class TermDepositApplicationActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun anInvitationWalksFromTheOfferToTheSubmittedApplication() {
        val intent = IntentNavigator().openTermDepositApplication("TDA-0001")
        val activity = Robolectric.buildActivity(TermDepositApplicationActivity::class.java, intent).setup().get()
        fun step(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

        idleMainLooperUntil { (step() as? TDOfferSelectionFragment)?.viewModel?.uiState?.value?.offer != null }
        val offer = step() as TDOfferSelectionFragment
        assertEquals("TD001MBLTDA001", offer.viewModel.uiState.value.offer?.productId)

        offer.viewModel.onContinueClicked()
        idleMainLooperUntil { step() is TaxDetailsFragment }
        val taxDetails = step() as TaxDetailsFragment
        assertEquals(TermDepositStep.TAX_DETAILS, taxDetails.getFlowStep())
        // A TFN is checked for digits, then length, then its checksum.
        val tax = taxDetails.viewModel
        tax.setUserWillZalneVel(true)
        for ((tfn, error) in listOf("12ab" to "Your TFN can only contain numbers", "1234567" to "Your TFN must be 8 or 9 digits",
            "123456789" to "Enter a valid TFN", "123456782" to null)) {
            tax.setTfn(tfn)
            tax.onContinue()
            assertEquals(tfn, error, tax.uiState.value?.tfnError)
        }
        // Claiming an exemption without choosing one leaves Continue disabled.
        tax.setUserWillZalneVel(false)
        assertFalse(tax.primaryBtn.isEnabled)

        // The secondary button keeps the tax details for later.
        taxDetails.onButtonClick(ButtonModelItem().apply { id = "id_term_deposit_button_secondary" })
        idleMainLooperUntil { (step() as? OpenTDAccountFragment)?.viewModel?.details?.value?.tdApplication != null }
        val review = step() as OpenTDAccountFragment
        assertEquals("10000.00", review.viewModel.details.value.tdApplication?.initialDeposit)

        review.onButtonClick(ButtonModelItem().apply { id = "id_term_deposit_button_primary" })
        idleMainLooperUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
