package au.com.valrevan.banking.termdeposit.accountclosure

import app.intents2.IntentNavigator
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Term
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Closing a term deposit, opened with the intent IntentNavigator.openSelfServiceAccountClosure
 * builds: the eligibility check reads the deposit's maturity details (in its term, not in grace),
 * the options lead to closing at maturity, whose review shows the deposit and submits the closure.
 */
@RunWith(RobolectricTestRunner::class)
class SelfServiceAccountClosureActivityTest {

    private val account = Account(
        id = "td-1", resourceId = "TD-0001", nickname = "Six Month Term Deposit", accountNumber = "55556666",
        mBsb = "182-512", term = Term(termDays = 182, startDate = "2026-12-30", maturityDate = "2027-06-30"),
    )

    @Test
    fun closingAtMaturityIsReviewedAndSubmitted() {
        val intent = IntentNavigator().openSelfServiceAccountClosure(account, true)
        val activity = Robolectric.buildActivity(SelfServiceAccountClosureActivity::class.java, intent).setup().get()

        idleMainLooperUntil(30_000) { "Close at maturity" in composeTexts(activity) }
        clickComposeText(activity, "Close at maturity")
        clickComposeText(activity, "Continue")

        idleMainLooperUntil { "Six Month Term Deposit" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), "Balance at maturity on 30 Jun 2027" in composeTexts(activity))
        clickComposeText(activity, "Review and submit")
        idleMainLooperUntil(30_000) { "Td closure at maturity success title" in composeTexts(activity) }
    }
}
