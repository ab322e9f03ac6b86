package au.com.valrevan.mbo.payments.view.activity

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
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
 * The business payments screen, opened as the business dashboard opens it (the app's
 * ActivityIntentFactory.buildPaymentsIntent), on the mock environment for a logged-in business
 * customer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1200dp")
class MboPaymentsActivityTest {

    private fun loggedInBusinessCustomer(): MBankingApplication {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.BB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.BB, fullName = "Pat Business"))
        )
        app.resetAppComponent()
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        return app
    }

    private fun editTexts(view: View): List<EditText> =
        (if (view is EditText) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) } else emptyList())

    @Test
    fun aPaymentIsMadeFromAnAccountToAPayeeAndSubmittedForApproval() {
        val app = loggedInBusinessCustomer()
        val intent = app.createAppComponent().activityIntentFactory().buildPaymentsIntent(isExternalPayment = true)
        val activity = Robolectric.buildActivity(MboPaymentsActivity::class.java, intent).setup().get()

        // Paying from: the customer's accounts.
        idleMainLooperUntil { "Operating account" in composeTexts(activity) }
        clickComposeText(activity, "Operating account")

        // Paying to: the saved payees.
        idleMainLooperUntil { "Acme Supplies" in composeTexts(activity) }
        clickComposeText(activity, "Acme Supplies")

        // The payment details: an amount, then Next creates the payment.
        idleMainLooperUntil { editTexts(activity.window.decorView).isNotEmpty() }
        editTexts(activity.window.decorView).first().setText("25.00")
        idleMainLooperUntil { "Next" in composeTexts(activity) }
        clickComposeText(activity, "Next")

        // The review submits the payment for approval, and the confirmation shows it sent.
        idleMainLooperUntil { "Submit for approval" in composeTexts(activity) }
        clickComposeText(activity, "Submit for approval")
        idleMainLooperUntil { "Done" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), "Done" in composeTexts(activity))
    }

    /** The add payee view model as the screen's component makes it. */
    private fun addPayeeViewModel() = loggedInBusinessCustomer().let { app ->
        val intent = app.createAppComponent().activityIntentFactory().buildPaymentsIntent(isExternalPayment = true)
        Robolectric.buildActivity(MboPaymentsActivity::class.java, intent).setup().get()
            .addPayeeViewModelFactory.create(SavedStateHandle())
    }

    @Test
    fun aBsbOfTheWrongLengthIsRejectedAndThePayeeCannotBeUsed() {
        val viewModel = addPayeeViewModel()
        viewModel.onBsbChanged("0620")
        viewModel.onBsbFocusLost("0620")
        idleMainLooperUntil { viewModel.uiState.bsbError != null }

        assertEquals("Enter a valid 6 digit BSB", viewModel.uiState.bsbError)
        assertFalse(viewModel.uiState.isUseButtonEnabled)
    }

    @Test
    fun aSixDigitBsbIsCheckedWithTheBankAndNamesItsInstitution() {
        val viewModel = addPayeeViewModel()
        viewModel.onBsbChanged("062000")
        idleMainLooperUntil { viewModel.uiState.fiCode != null && !viewModel.uiState.isValidatingBsb }

        assertEquals("CBA", viewModel.uiState.fiCode)
        assertNull(viewModel.uiState.bsbError)
    }
}
