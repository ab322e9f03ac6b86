package au.com.valrevan.mbo.payments.view.activity

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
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
