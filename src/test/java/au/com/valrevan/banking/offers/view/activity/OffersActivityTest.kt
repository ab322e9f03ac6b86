/*
 * Runs OffersActivity on the mock environment through three IntentNavigator intents: the offers
 * intent, the alert-account intent and the pending-alert intent. Before each, refreshTokens gives
 * a new component's session its tokens. openConfirmation is the shared path for three tests: it
 * waits for both offers, presses select on the current page and waits for the OffersListFragment
 * with the cash account. From there the tests open the account, switch to joint ownership and pick
 * the holder, or tap the TFN row. The alert tests wait on the fragment tagged fragment_status.
 */
package au.com.valrevan.banking.offers.view.activity

import androidx.test.core.app.ApplicationProvider
import app.offers.fragment.AccountDetailsFragment
import app.offers.fragment.OfferCloseFragment
import app.offers.fragment.SavingsDetailsFragment
import app.offers.fragment.OffersListFragment
import app.offers.fragment.OfferOpenTxnSuccessFragment
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickStickyButton
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The offers hub, opened with the intent of the dashboard's add-account action
 * (IntentNavigator.openOffers): it lists the mock environment's offers, and taking up the cash
 * account (Continue, then Open account on its confirmation) opens it and shows the new account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class OffersActivityTest {

    /**
     * Cast to MBankingApplication so that createAppComponent is reachable.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    /**
     * Gathers the text of every TextView at or below the view, depth first; other leaf views add
     * nothing.
     */
    private fun texts(view: View): List<String> =
        (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())

    private fun openConfirmation(): OffersActivity {
        // A new component per call, given refresh, access and login tokens before the activity is
        // built.
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val activity = Robolectric.buildActivity(OffersActivity::class.java, component.intentNavigator().openOffers())
            .setup().get()

        // The wait is on Savings Account alone. The next line then asserts both offers, using the
        // full text list as the failure message.
        idleMainLooperUntil { "Savings Account" in visibleTexts(activity) }
        val offers = visibleTexts(activity)
        assertTrue(offers.toString(), "Cash Management Account" in offers && "Savings Account" in offers)

        // The first offer (the cash account) is the pager's current page.
        clickStickyButton(activity, app.getString(R.string.offer_select_product_button))
        // Two waits in order: first the list fragment must exist, then the cash account must be
        // among its visible texts.
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is OffersListFragment } }
        idleMainLooperUntil { "Cash Management Account" in visibleTexts(activity) }
        return activity
    }

    @Test
    fun listsTheOffersAndOpensTheChosenAccount() {
        val activity = openConfirmation()

        // Confirming the account creation must leave an AccountDetailsFragment under the
        // fragment_status tag.
        clickStickyButton(activity, app.getString(R.string.offer_confirm_account_creation_button))
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("fragment_status") is AccountDetailsFragment }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("fragment_status") is AccountDetailsFragment)
        // The opened account (ACC-0001 of the mock) shows its number.
        idleMainLooperUntil { visibleTexts(activity).any { "12345678" in it } }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { "12345678" in it })
    }

    @Test
    fun aJointCashAccountAsksForTheJointHolderWithThePicker() {
        val activity = openConfirmation()
        // single() fails if the activity holds no OffersListFragment or more than one.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<OffersListFragment>().single()
        // Joint ownership, as the ownership sheet's second choice hands it on.
        list.presenter.onSheetItemSelected(R.id.accountSheetJoint)
        // The joint holder row's text appearing shows that the list has redrawn for joint
        // ownership.
        idleMainLooperUntil { app.getString(R.string.of_joint_holder_value) in visibleTexts(activity) }

        clickRow(list, app.getString(R.string.of_joint_holder_value))
        // The shadow is read right after the click with no idle in between, so the row must start
        // the picker straight away.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectJointAccountHolderActivity::class.java.name, started.component?.className)
    }

    /**
     * Clicks the first laid-out recycler row whose texts include the given text exactly. Rows that
     * are not current children can't be found, and no match throws NoSuchElementException.
     */
    private fun clickRow(list: OffersListFragment, text: String) {
        val rows = list.recyclerView
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { row -> text in texts(row) }.performClick()
    }

    @Test
    fun theCustomersTfnRowOpensTheTfnStep() {
        val activity = openConfirmation()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<OffersListFragment>().single()
        // The mock profile holds a TFN.
        idleMainLooperUntil { "Your tax file number" in visibleTexts(activity) }
        // Supplied is the row's text for the TFN the mock profile holds; tapping it must start
        // ZalneVelActivity.
        clickRow(list, "Supplied")
        assertEquals(ZalneVelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anAlertOfAnOpenedTransactionAccountShowsItsSuccessScreen() {
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The alert intent names ACC-0001 with its BSB, number and transaction product, so no list
        // or confirmation step is waited for here.
        val intent = component.intentNavigator().openOffersForAlertAccount(
            "ACC-0001", bsb = "182512", accountNumber = "12345678", productId = "TX001MBLPLT001"
        )
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()

        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("fragment_status") is OfferOpenTxnSuccessFragment }
        // The success screen is read with composeTexts rather than visibleTexts, both for the wait
        // and the checks.
        idleMainLooperUntil { app.getString(R.string.offer_open_success_title) in composeTexts(activity) }
        val texts = composeTexts(activity)
        assertTrue(texts.toString(), app.getString(R.string.offer_open_success_title) in texts && texts.any { "12345678" in it })
    }

    @Test
    fun theSuccessScreenOfAnOpenedAccountKeepsItInTheAccountList() {
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The customer's accounts are already loaded, the opened one among them.
        assertTrue(component.accountApi().getAccounts().blockingGet().all.any { it.resourceId == "ACC-0001" })
        val intent = component.intentNavigator().openOffersForAlertAccount(
            "ACC-0001", bsb = "182512", accountNumber = "12345678", productId = "TX001MBLPLT001"
        )
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()

        idleMainLooperUntil { app.getString(R.string.offer_open_success_title) in composeTexts(activity) }
        // The accounts are fetched again after the success screen shows, and ACC-0001 must still
        // be among them. The resource id list is the failure message.
        val accounts = component.accountApi().getAccounts().blockingGet().all
        assertTrue(accounts.map { it.resourceId }.toString(), accounts.any { it.resourceId == "ACC-0001" })
    }

    @Test
    fun aPendingAlertShowsTheJointAccountCardThenTheClosingPanel() {
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val activity = Robolectric.buildActivity(OffersActivity::class.java, component.intentNavigator().openOffersForPendingAlert())
            .setup().get()

        // Joint appearing on screen is the signal that the pending alert's card has loaded.
        idleMainLooperUntil { "Joint" in visibleTexts(activity) }
        val card = activity.supportFragmentManager.findFragmentByTag("fragment_status")
        assertTrue(card is SavingsDetailsFragment)
        // Continue on the SavingsDetailsFragment swaps fragment_status to OfferCloseFragment,
        // whose home button must finish the activity.
        card!!.requireView().findViewById<View>(R.id.continueButton).performClick()
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("fragment_status") is OfferCloseFragment }
        activity.supportFragmentManager.findFragmentByTag("fragment_status")!!.requireView().findViewById<View>(R.id.btn_home).performClick()
        assertTrue(activity.isFinishing)
    }
}
