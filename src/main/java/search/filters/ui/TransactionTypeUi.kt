/*
 * Shows the transaction type filter screen, where a view model holds the checked types and the
 * shared filter type screen reports toggles, confirm and reset back to it. Confirm hands the view
 * model's current selection to the caller, reset only clears the view model, and back is passed
 * straight through. The starting types come from the caller but are read once, when the view model
 * is created.
 */
package search.filters.ui

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.resources3.Strings
import app.search.filters.FilterTypesViewModel
import app.search.filters.TransactionDirection
import app.util3.ImmutableList

@Composable
fun renderTransactionTypes(
    backgroundColor: Color,
    selectedTypes: ImmutableList<String?>,
    onClickBack: () -> Unit,
    onClickConfirm: (ImmutableList<String?>) -> Unit
) {
    val titleText: String = stringResource(Strings.transactionTypeTitle)

    // The initializer runs only when the owner has no stored FilterTypesViewModel yet, so changes
    // to the title or selectedTypes after the first composition do not reach an existing one.
    val viewModel: FilterTypesViewModel = viewModel {
        createTransactionTypeViewModel(
            title = titleText,
            selectedTypes = selectedTypes,
            creationExtras = this
        )
    }

    // Remembered so the same drawer and snackbar state survive recomposition instead of being
    // recreated each time.
    val scaffoldState = remember {
        ScaffoldState(
            drawerState = DrawerState(initialValue = DrawerValue.Closed),
            snackbarHostState = SnackbarHostState()
        )
    }

    MeltaTecComposeContext(contextName = Screen.m_transaction_lookup_type)

    FilterTypeScreen(
        state = viewModel.getState(),
        backgroundColor = backgroundColor,
        scaffoldState = scaffoldState,
        onTypeCheckedChanged = { item, checked ->
            onTransactionTypeToggled(viewModel, item, checked)
        },
        onClickBack = onClickBack,
        onClickConfirm = {
            onTransactionTypeConfirm(onClickConfirm, viewModel)
        },
        onClickReset = {
            onTransactionTypeReset(viewModel)
        }
    )
}

@Suppress("UNUSED_PARAMETER")
private fun createTransactionTypeViewModel(
    title: String,
    selectedTypes: ImmutableList<String?>,
    creationExtras: CreationExtras
): FilterTypesViewModel {
    // Null entries are dropped before the view model sees them, so [null, "IN"] becomes ["IN"].
    return FilterTypesViewModel(title, ImmutableList(selectedTypes.filterNotNull()))
}

private fun onTransactionTypeToggled(
    viewModel: FilterTypesViewModel,
    item: TransactionDirection,
    checked: Boolean
) {
    viewModel.setTypeSelected(item, checked)
}

private fun onTransactionTypeConfirm(
    onClickConfirm: (ImmutableList<String?>) -> Unit,
    viewModel: FilterTypesViewModel
) {
    onClickConfirm(viewModel.getSelectedTypes())
}

private fun onTransactionTypeReset(
    viewModel: FilterTypesViewModel
) {
    viewModel.clearSelection()
}
