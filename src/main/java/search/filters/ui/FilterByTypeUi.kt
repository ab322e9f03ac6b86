package search.filters.ui

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.resources3.Strings
import app.search.filters.FilterTypesViewModel
import app.util3.ImmutableList

/**
 * The transaction type step of the search filters (SearchFiltersUi): a FilterTypesViewModel that
 * starts from the types already chosen, drawn by FilterTypeScreen; confirming hands back the
 * chosen types.
 */
@Composable
fun FilterByTypeUi(
    backgroundColor: Color,
    selectedTypeList: ImmutableList<String>,
    onBackClick: () -> Unit,
    onConfirmClick: (ImmutableList<String>) -> Unit,
) {
    val title = stringResource(Strings.transactionTypeTitle)
    val viewModel = viewModel<FilterTypesViewModel> { FilterTypesViewModel(title, selectedTypeList) }
    FilterTypeScreen(
        state = viewModel.getState(),
        backgroundColor = backgroundColor,
        scaffoldState = rememberScaffoldState(),
        onTypeCheckedChanged = viewModel::setTypeSelected,
        onClickBack = onBackClick,
        onClickConfirm = { onConfirmClick(viewModel.getSelectedTypes()) },
        onClickReset = viewModel::clearSelection,
    )
}
