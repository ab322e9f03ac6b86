package au.com.valrevan.banking.offset.view.activity

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.offset.view.OpenAccountOffsetFragment
import app.offset3.OffsetApplicationViewModel
import app.offset3.OffsetFundingSourceViewModelFactory
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.offset.modelitem.MortgageAccountModelItem
import au.com.valrevan.banking.offset.viewmodel.OffsetCommonLayoutViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetHomeLoanSelectionViewModel
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.visibleTexts
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The offset application, opened with the intent of the offers screen's offset offer
 * (IntentNavigator.openOffsetApplication with the offset product): it lists the mock's eligible
 * accounts to link, keeps Continue off until one is chosen, and with one chosen moves on to the
 * joint holders of that account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class OffsetApplicationActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    private lateinit var component: AppComponent

    private fun open(): OffsetApplicationActivity {
        // Signed in: the customer's MAC (the application is made for it, and the app's component
        // is the MAC's), the session and the accounts that the dashboard loads.
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen"))
        )
        component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        component.accountApi().listAccounts(true).blockingFirst()
        val intent = component.intentNavigator().openOffsetApplication(productId = "OF001MBLOFF001")
        val activity = Robolectric.buildActivity(OffsetApplicationActivity::class.java, intent).setup().get()
        idleMainLooperUntil { "12345678" in visibleTexts(activity).joinToString() }
        return activity
    }

    @Test
    fun listsTheHomeLoansAndMovesOnToTheJointHoldersOfTheChosenOne() {
        val activity = open()
        val fragment = activity.supportFragmentManager.findFragmentByTag("SELECT_ACCOUNT") as OpenAccountOffsetFragment
        val viewModel = ViewModelProvider(fragment)[OffsetCommonLayoutViewModel::class.java] as OffsetHomeLoanSelectionViewModel
        val accounts = (viewModel.getPendingItems().value!!.first() as ChoiceGroupModelItem).children
            .filterIsInstance<MortgageAccountModelItem>()
        assertEquals(listOf("ACC-0001", "ACC-0002"), accounts.map { it.mortgageAccountDetails?.resourceId })

        val continueButton = viewModel.getSecondaryItems().value!!.first() as ButtonModelItem
        assertFalse(continueButton.isEnabled)
        accounts.first().select(true)
        assertTrue(continueButton.isEnabled)
        continueButton.onClick()

        idleMainLooperUntil { "Me and Sam Taylor" in visibleTexts(activity) }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), "Me and Alex Citizen" in texts && activity.supportFragmentManager.findFragmentByTag("SELECT_ACCOUNT_HOLDER") != null)
    }

    /** The funding step, made as the component makes it: foreign income is refused, a source is kept as its code. */
    @Test
    fun fundingFromForeignIncomeIsRefusedAndASourceIsKeptAsItsCode() {
        val activity = open()
        val application = ViewModelProvider(activity)[OffsetApplicationViewModel::class.java]
        val funding = OffsetFundingSourceViewModelFactory.provideInstance(component.analytics(), component.resourceProvider())
        funding.offsetApplicationViewModel = application
        val choices = (funding.getPendingItems().value!!.first() as ChoiceGroupModelItem).children.filterIsInstance<TextModelItem>()

        choices.first { it.text == "Foreign income" }.onClick()
        assertTrue(funding.errorStates.value!!.getOrNull() != null)
        assertEquals(null, application.requireApplicationDetails().primaryAccountHolder?.aml)

        choices.first { it.text == "Salary" }.onClick()
        assertEquals("SALARY", application.requireApplicationDetails().primaryAccountHolder?.aml?.sourceOfFunds)
    }
}
