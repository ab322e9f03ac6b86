/*
 * Runs the offset account application end to end against the mock backend, as a signed-in
 * customer. open() registers a MAC account, builds the component, starts a session, loads the
 * accounts and then launches the activity from the navigator's intent. Each step is found through
 * its fragment tag. The tests drive that fragment's view model through its model items (choosing
 * items, clicking buttons) rather than through views. The first test walks the steps in the order
 * the flow shows them and checks which activity starts at the end. The second builds the funding
 * step's view model directly and checks what it writes into the shared application.
 */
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
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.SelectableItem
import au.com.valrevan.accountv2.view.activity.AccountDetailsActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.visibleTexts
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The offset application, opened with the intent of the offers screen's offset offer
 * (IntentNavigator.openOffsetApplication with the offset product): it lists the mock's eligible
 * accounts to link, keeps Continue off until one is chosen, asks for the joint holder, the card, the
 * sources and the purpose, and opening the account shows the new account's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class OffsetApplicationActivityTest {

    /**
     * The Robolectric application; its createAppComponent supplies every repository and API used
     * here.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    /**
     * Assigned in open(), so a test must call open() before it uses component, as the funding test
     * does.
     */
    private lateinit var component: AppComponent

    /**
     * The MAC is added through a first component, and a second one is created afterwards so that
     * it belongs to that MAC.
     */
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
        // Token refresh makes the session signed in. The blocking list call loads the accounts
        // before the activity starts.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        component.accountApi().listAccounts(true).blockingFirst()
        val intent = component.intentNavigator().openOffsetApplication(productId = "OF001MBLOFF001")
        val activity = Robolectric.buildActivity(OffsetApplicationActivity::class.java, intent).setup().get()
        // The activity counts as ready once the MAC number appears on screen, with up to 30
        // seconds of main-looper time allowed.
        idleMainLooperUntil(30_000) { "12345678" in visibleTexts(activity).joinToString() }
        return activity
    }

    /** The step on screen once its fragment is shown and its view model has its items (and its button, [withButton]). */
    private fun step(activity: OffsetApplicationActivity, name: String, withButton: Boolean = true): OffsetCommonLayoutViewModel {
        // Set inside the polling lambda, because the fragment and its view model only appear after
        // the looper runs.
        var viewModel: OffsetCommonLayoutViewModel? = null
        idleMainLooperUntil(30_000) {
            // The safe cast yields null until a fragment with this tag has been added, and the
            // wait then continues.
            val fragment = activity.supportFragmentManager.findFragmentByTag(name) as? OpenAccountOffsetFragment
            // ViewModelProvider on the fragment returns the instance already held in that
            // fragment's store, so it is the same view model the screen uses.
            viewModel = fragment?.let { ViewModelProvider(it)[OffsetCommonLayoutViewModel::class.java] }
            // Ready means the pending items are posted, plus the secondary items when withButton
            // is true. Steps without a button move on when a choice is tapped.
            viewModel?.getPendingItems()?.value != null && (!withButton || viewModel?.getSecondaryItems()?.value != null)
        }
        // The wait's condition needs viewModel to be non-null, so !! fails only if the wait ends
        // without the condition holding.
        return viewModel!!
    }

    /**
     * Assumes the step's first pending item is its choice group; a different item makes the cast
     * throw.
     */
    private fun OffsetCommonLayoutViewModel.choices() =
        (getPendingItems().value!!.first() as ChoiceGroupModelItem).children

    /**
     * Continue is the first secondary item. Its onClick runs the step's own handler, as a tap
     * would.
     */
    private fun OffsetCommonLayoutViewModel.pressContinue() = (getSecondaryItems().value!!.first() as ButtonModelItem).onClick()

    @Test
    fun opensAnOffsetAccountLinkedToTheChosenHomeLoan() {
        val activity = open()
        val homeLoans = step(activity, "SELECT_ACCOUNT")
        val accounts = homeLoans.choices().filterIsInstance<MortgageAccountModelItem>()
        assertEquals(listOf("ACC-0001", "ACC-0002"), accounts.map { it.mortgageAccountDetails?.resourceId })
        // Continue starts disabled because no home loan has been chosen yet.
        assertFalse((homeLoans.getSecondaryItems().value!!.first() as ButtonModelItem).isEnabled)
        accounts.first().select(true)
        homeLoans.pressContinue()

        val holders = step(activity, "SELECT_ACCOUNT_HOLDER")
        // Continue is pressed without choosing anything, so the holder step accepts the choice it
        // starts with.
        assertTrue(visibleTexts(activity).containsAll(listOf("Just me", "Me and Alex Citizen", "Me and Sam Taylor")))
        holders.pressContinue()
        val card = step(activity, "SELECT_DEBIT_CARD")
        (card.choices().first() as SelectableItem).select(true)
        card.pressContinue()
        // Each of these steps has no button. Tapping the first text choice both records it and
        // moves on to the next step.
        for (name in listOf("SOURCE_OF_FUND", "SOURCE_OF_WEALTH", "PURPOSE_OF_ACCOUNT")) {
            (step(activity, name, withButton = false).choices().first() as TextModelItem).onClick()
        }
        step(activity, "OPEN_ACCOUNT").pressContinue()

        idleMainLooperUntil(30_000) { activity.isFinishing }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AccountDetailsActivity::class.java.name, opened.component?.className)
        // The account passed to the details screen is ACC-0002, not the ACC-0001 linked earlier.
        assertEquals("ACC-0002", (opened.getSerializableExtra("account") as Account).resourceId)
    }

    /** The funding step, made as the component makes it: foreign income is refused, a source is kept as its code. */
    @Test
    fun fundingFromForeignIncomeIsRefusedAndASourceIsKeptAsItsCode() {
        val activity = open()
        // The activity-scoped view model holds the application details that the steps write into.
        val application = ViewModelProvider(activity)[OffsetApplicationViewModel::class.java]
        val funding = OffsetFundingSourceViewModelFactory.provideInstance(component.analytics(), component.resourceProvider())
        // Linked by hand, because the factory alone does not connect the funding view model to the
        // application.
        funding.offsetApplicationViewModel = application
        val choices = (funding.getPendingItems().value!!.first() as ChoiceGroupModelItem).children.filterIsInstance<TextModelItem>()

        choices.first { it.text == "Foreign income" }.onClick()
        // A refused source posts an error and leaves the holder's AML details unset.
        assertTrue(funding.errorStates.value!!.getOrNull() != null)
        assertEquals(null, application.requireApplicationDetails().primaryAccountHolder?.aml)

        choices.first { it.text == "Salary" }.onClick()
        // The displayed label "Salary" is stored as its code, "SALARY".
        assertEquals("SALARY", application.requireApplicationDetails().primaryAccountHolder?.aml?.sourceOfFunds)
    }
}
