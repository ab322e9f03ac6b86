package au.com.valrevan.banking.termdeposit.instructions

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
 * The maturity instructions of a term deposit, opened with the intent the account screen builds
 * (IntentNavigator.openUpdateMaturityInstructions): the at-maturity step shows the deposit and the
 * options the product allows; withdrawing skips the reinvestment options, and the review submits
 * the change.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateMaturityInstructionsActivityTest {

    private val account = Account(
        id = "td-1", resourceId = "TD-0001", nickname = "Six Month Term Deposit", accountNumber = "55556666",
        mBsb = "182-512", term = Term(termDays = 182, startDate = "2026-12-30", maturityDate = "2027-06-30"),
    )

    @Test
    fun withdrawingAtMaturityIsReviewedAndSubmitted() {
        val intent = IntentNavigator().openUpdateMaturityInstructions(account)
        val activity = Robolectric.buildActivity(UpdateMaturityInstructionsActivity::class.java, intent).setup().get()

        idleMainLooperUntil { "Instruction withdraw funds" in composeTexts(activity) }
        val atMaturity = composeTexts(activity)
        assertTrue(atMaturity.toString(), "Six Month Term Deposit" in atMaturity)
        assertTrue(atMaturity.toString(), "Instruction reinvest principal interest" in atMaturity)

        clickComposeText(activity, "Instruction withdraw funds")
        clickComposeText(activity, "Next")
        idleMainLooperUntil { "Review submit title" in composeTexts(activity) }

        clickComposeText(activity, "Submit")
        idleMainLooperUntil { "Finish" in composeTexts(activity) }
        clickComposeText(activity, "Finish")
        assertTrue(activity.isFinishing)
    }
}
