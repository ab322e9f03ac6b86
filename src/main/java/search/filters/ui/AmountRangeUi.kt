/*
 * Builds the amount-range filter screen by wiring a FilterAmountScreen to an AmountRangeViewModel
 * that is seeded with the starting bounds. Field edits, focus loss and clear actions all go
 * straight to view-model methods. Reset and confirm also reach the caller: reset calls the
 * caller's onReset and then has the view model update its enabled state, and confirm reads both
 * bounds from the view model and passes them on.
 */
package search.filters.ui

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.resources3.Strings
import app.search.filters.AmountRangeViewModel
import java.math.BigDecimal

@Composable
internal fun AmountRangeUi(
    fromAmount: BigDecimal? = null,
    toAmount: BigDecimal? = null,
    amountStep: Long,
    onClickBack: () -> Unit,
    onReset: () -> Unit,
    onClickConfirm: (minValue: BigDecimal?, maxValue: BigDecimal?) -> Unit
) {
    // The title is resolved here because stringResource is composable and cannot be called inside
    // the view-model initializer lambda below.
    val amountRangeTitle = stringResource(Strings.amountRangeTitle)

    // The initializer runs only when no AmountRangeViewModel is stored yet, so new fromAmount or
    // toAmount values on later recompositions do not reseed an existing instance.
    val viewModel: AmountRangeViewModel = viewModel {
        AmountRangeViewModel(amountRangeTitle, fromAmount, toAmount)
    }

    // remember keeps one scaffold state, with its closed drawer and snackbar host, across
    // recompositions.
    val scaffoldState = remember { ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState()) }

    MeltaTecComposeContext(Screen.m_transaction_lookup_amount)
    // Clearing either field calls clearAmounts. Reset runs the caller's onReset before
    // updateEnabled.
    FilterAmountScreen(
        state = viewModel.state,
        topBarColor = amountStep,
        scaffoldState = scaffoldState,
        onClickBack = onClickBack,
        onAmountFromFocusReleased = viewModel::formatFromAmount,
        onAmountToFocusReleased = viewModel::formatToAmount,
        enteredAmountFrom = viewModel::onFromAmountChanged,
        enteredAmountTo = viewModel::onToAmountChanged,
        onClickReset = {
            onReset()
            viewModel.updateEnabled()
        },
        onAmountFromClearClicked = { viewModel.clearAmounts() },
        onAmountToClearClicked = { viewModel.clearAmounts() },
        onClickConfirm = {
            val amountPair: Pair<BigDecimal?, BigDecimal?> = viewModel.getAmountPair()
            onClickConfirm(amountPair.first, amountPair.second)
        }
    )
}
