/*
 * Holds composable lambdas as properties of a singleton object. preview88 renders
 * InTermCloseAccountContentUi with fixed sample account strings and a sample nominated account,
 * and plugs preview97 and preview98 into its heading slots.
 */
package app.termdeposit.ui

import androidx.compose.runtime.Composable
import termdeposit.ui.NominatedBankAccountUiState

/**
 * Composable lambdas used by [InTermCloseAccountContentUi] and its sample content.
 */
object InTermCloseAccountComposables {
    val preview31: @Composable () -> Unit = {
    }

    val preview33: @Composable () -> Unit = {
    }

    /**
     * preview97 and preview98 are read when this lambda runs, not when the property is
     * initialised, so declaring them later in the object does not matter.
     */
    private val preview88: @Composable () -> Unit = {
        InTermCloseAccountContentUi(
            preHeading = preview97,
            heading = "Withdraw funds and close account",
            postHeading = preview98,
            accountName = "Example Term Deposit",
            bsbAccountNumber = "123-456 | 12345678",
            maturityDate = "19 Dec 2024",
            nominatedAccount = NominatedBankAccountUiState(
                accountName = "Example Savings Account",
                bsbAccountNumber = "182-182 | 0123456789"
            )
        )
    }

    private val preview97: @Composable () -> Unit = {
    }

    private val preview98: @Composable () -> Unit = {
    }
}
