/*
 * Opens AccountClosureActivity for one fixed account. Where a test needs another eligibility
 * answer, it chooses that answer with answerMockCallWith before the activity starts. awaitStep
 * waits until a fragment of the wanted type has its view, then returns that one instance.
 * assertShows waits for a text and then asserts it. The submission test holds postCloseAccountV3,
 * so the request the view model sent can be read back.
 */
package au.com.valrevan.accountclosure.view.activity

import accountclosure.ineligible.IneligibleScenariosFragment2
import accountclosure.ineligible.NegativeBalanceFragment
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.accountclosure.AccountClosureViewModel
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.visibleTexts
import com.valrevan.service.api.account.model.CloseAccountRequestDto
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account closure opens from createIntent, as the account screen builds it for the account to
 * close: the flow checks the account's eligibility (mock getAccountCloseEligibilityV3: eligible, no
 * balance left) and shows the eligible step for the account, with its details. The mock folder's other
 * answers lead to the steps for a debit balance and for an account that can't be closed yet.
 */
@RunWith(RobolectricTestRunner::class)
class AccountClosureActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The product name and account number here are the ones the eligible step's texts ("Close
     * Everyday Access", "Account number 12345678") are checked against.
     */
    private val account = Account(id = "ACC-0001", resourceId = "ACC-0001", accountNumber = "12345678", product = Product(productType = "transaction", productName = "Everyday Access"))

    private fun openClosure() =
        Robolectric.buildActivity(AccountClosureActivity::class.java, AccountClosureActivity.createIntent(app, account)).setup().get()

    /**
     * Being inline and reified lets the fragment type be tested with is and filterIsInstance.
     * single() fails if the fragment manager holds no instance of it or more than one.
     */
    private inline fun <reified F : Fragment> AccountClosureActivity.awaitStep(): F {
        idleMainLooperUntil { supportFragmentManager.fragments.any { it is F && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun assertShows(activity: AccountClosureActivity, text: String) {
        // idleMainLooperUntil returns after its timeout even if the text never shows. The
        // assertion that follows then fails the test and prints every visible text.
        idleMainLooperUntil { visibleTexts(activity).contains(text) }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains(text))
    }

    @Test
    fun eligibleAccountShowsItsClosureStep() {
        val activity = openClosure()

        idleMainLooperUntil { visibleTexts(activity).contains("Close Everyday Access") }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains("Close Everyday Access"))
        assertTrue(texts.toString(), texts.contains("Account number 12345678"))
    }

    @Test
    fun debitClosingBalanceShowsTheNegativeBalanceStep() {
        answerMockCallWith("ChannelApi/getAccountCloseEligibilityV3" to "negative_balance.json")
        val activity = openClosure()

        activity.awaitStep<NegativeBalanceFragment>()
        // The expected heading is built from the string resource with the product name, so the
        // check follows the resource's wording.
        assertShows(activity, activity.getString(R.string.negativeBalanceHeading, "Everyday Access"))
    }

    @Test
    fun aDebitClosingBalanceClosesWithoutTransferringToTheChosenAccount() {
        answerMockCallWith("ChannelApi/getAccountCloseEligibilityV3" to "negative_balance.json")
        val activity = openClosure()
        activity.awaitStep<NegativeBalanceFragment>()
        val viewModel = ViewModelProvider(activity)[AccountClosureViewModel::class.java]
        // The call is held after the negative-balance step shows and before the submission. The
        // submission's request then waits in the selector with its arguments captured.
        holdMockCall("ChannelApi/postCloseAccountV3")

        // A transfer account is chosen, yet with a debit closing balance the request is expected
        // to carry no nominated account.
        viewModel.setSelectedTransferAccount(Account(id = "ACC-0002", resourceId = "ACC-0002", mBsb = "182-512", accountNumber = "87654321"))
        viewModel.submitClosure()

        // Exactly one of the arguments the app made the held call with is a
        // CloseAccountRequestDto.
        val request = heldMockCallArguments("ChannelApi/postCloseAccountV3").filterIsInstance<CloseAccountRequestDto>().single()
        assertNull(request.nominatedAccount)
    }

    @Test
    fun unclearedFundsStopTheClosureOfATransactionAccount() {
        answerMockCallWith("ChannelApi/getAccountCloseEligibilityV3" to "uncleared_funds.json")
        val activity = openClosure()

        activity.awaitStep<IneligibleScenariosFragment2>()
        assertShows(activity, activity.getString(R.string.unclearedFundsTitle))
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun livePaymentAgreementsStopTheClosureAndAreListed() {
        answerMockCallWith("ChannelApi/getAccountCloseEligibilityV3" to "payment_agreement.json")
        val activity = openClosure()

        activity.awaitStep<IneligibleScenariosFragment2>()
        // The account's two live agreements (not one) are what stop it.
        idleMainLooperUntil { "Payment agreements" in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), "Payment agreements" in visibleTexts(activity))
    }
}
