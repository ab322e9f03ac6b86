/*
 * Supplies composable lambdas for the Offers Arrangement view: a spacer row for lazy lists and a
 * repayment screen built from a fixed OffersState. The repayment lambda delegates to a private
 * builder, so callers share the one stored lambda instance.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.repository.quabeza.model.FaAmount
import au.com.valrevan.repository.quabeza.model.FaRepayment
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer

/**
 * Compose lambdas used by the Offers Arrangement view.
 */
internal object OffersArrangementSingletons {

    /**
     * List item holding a single spacer.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.space.itemSpacing))
    }

    /**
     * Draws the view for a three-month term at 50 percent, with a monthly repayment of 1000.0 AUD.
     */
    val repaymentContent: @Composable () -> Unit = {
        buildRepaymentScreen()
    }

    @Composable
    private fun buildRepaymentScreen() {
        // The learn-estimation callback is empty, so tapping it has no effect here.
        OffersArrangementView(
            uiState = FaScreenState.OffersState(
                buttonLoading = false,
                selectedTerm = InterestTerm.TERM_3MONTHS,
                selectedPercentage = 50.0,
                currentRepayment = FaRepayment(
                    repaymentAmount = FaAmount(
                        amount = 1000.0,
                        currency = "AUD",
                    ),
                    frequency = "MONTHLY"
                )
            ),
            onLearnEstimationClick = { }
        )
    }
}
