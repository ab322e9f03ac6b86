/*
 * Holds fixed composable lambdas, each drawing one term deposit instruction widget with hard-coded
 * text and account details, with no state or callbacks of its own. Each lambda is a property
 * value, so it fits any composable slot of type () -> Unit. Only the two empty lambdas are public;
 * the rest can be reached only from inside the object.
 */
package termdeposit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TermDepositCommonComposables {

    /**
     * Builds a reinvestment instruction from a term, a payment frequency, a payment method and a
     * nominated account in one call.
     */
    private val depositSummaryLambda: @Composable () -> Unit = {
        TdReinvestmentInstruction(
            termText = "2 months",
            frequencyText = "Monthly",
            paymentMethodText = "Pay to nominated bank account",
            nominatedAccount = DepositDetails(
                title = "Example Bank Term Deposit",
                subtitle = "182-500 | 0123456789"
            ),
        )
    }

    /**
     * Public no-op slot: invoking it emits no UI, so a caller can fill a required composable
     * parameter with nothing.
     */
    val emptyBlockLambda: @Composable () -> Unit = {
        // This block is intentionally empty
    }

    private val depositHeaderLambda: @Composable () -> Unit = {
        TdWithdrawFundsInstruction(
            nominatedAccount = DepositDetails(
                title = "Example Bank Term Deposit",
                subtitle = "182-500 | 0123456789"
            )
        )
    }

    /**
     * Same as depositHeaderLambda except that bodyText is passed explicitly rather than left to
     * the parameter's default.
     */
    private val submittingHeaderLambda: @Composable () -> Unit = {
        TdWithdrawFundsInstruction(
            nominatedAccount = DepositDetails(
                title = "Example Bank Term Deposit",
                subtitle = "182-500 | 0123456789"
            ),
            bodyText = "",
        )
    }

    /**
     * This lambda sets emptyBankAccount, payToAccountDetailsLambda passes a title and subtitle,
     * and payToAccountLambda sets hideBankDetails. All three share the same header and body text,
     * so they differ only in the account argument.
     */
    private val payOptionsLambda: @Composable () -> Unit = {
        TdInstructionPaymentMethod(
            header = "Where interest will be paid to",
            bodyText = "Pay to nominated bank account",
            nominatedAccount = DepositDetails(emptyBankAccount = true)
        )
    }

    /**
     * A plain row with the same two texts as the payment method lambdas, but with no account.
     */
    private val payToLabelLambda: @Composable () -> Unit = {
        TdInstructionsContainerRow(
            primaryText = "Where interest will be paid to",
            secondaryText = "Pay to nominated bank account"
        )
    }

    private val payToAccountDetailsLambda: @Composable () -> Unit = {
        TdInstructionPaymentMethod(
            header = "Where interest will be paid to",
            bodyText = "Pay to nominated bank account",
            nominatedAccount = DepositDetails(
                title = "Example Bank Term Deposit",
                subtitle = "182-500 | 0123456789"
            )
        )
    }

    private val payToAccountLambda: @Composable () -> Unit = {
        TdInstructionPaymentMethod(
            header = "Where interest will be paid to",
            bodyText = "Pay to nominated bank account",
            nominatedAccount = DepositDetails(
                hideBankDetails = true
            )
        )
    }

    private val submittingTextLambda: @Composable () -> Unit = {
        TdInstructionLoading(
            bodyText = "Submitting your instructions"
        )
    }

    /**
     * Calls the polling loader with no arguments, so all of its parameters keep their defaults.
     */
    private val separatorLambda: @Composable () -> Unit = {
        TdInstructionSubmitPollingLoading()
    }

    private val rateTextLambda: @Composable () -> Unit = {
        TdIndicativeInterestRateCard(
            interestRate = "4.80% p.a."
        )
    }

    /**
     * Second public no-op, which behaves the same as emptyBlockLambda.
     */
    val emptyPanelLambda: @Composable () -> Unit = {
        // This panel is intentionally empty
    }

    /**
     * The cut-off time is passed as preformatted text and is not parsed here.
     */
    private val dateTextLambda: @Composable () -> Unit = {
        TdInstructionsSubmitCutOffBanner(submitCutOffTime = "08 Nov 2024, 2:30pm AEDT")
    }

    /**
     * Stacks two app bars, aligned to the top and start, with a 24 dp gap between them.
     */
    private val updateMaturityLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TdMaturityAppBar("Update maturity instructions", onNavigationClick = {}, closeScreen = false)
            Spacer(Modifier.height(24.dp))
            // Omits onNavigationClick, so unlike the bar above it, it uses whatever default that
            // parameter declares.
            TdMaturityAppBar("Update maturity instructions", closeScreen = false)
        }
    }

}
