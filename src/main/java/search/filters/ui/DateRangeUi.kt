package search.filters.ui

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.search.filters.DateRangeFilterViewModel
import app.search.filters.DateRangeType

/**
 * The date range step of the search filters (SearchFiltersUi): a DateRangeFilterViewModel that
 * starts from the dates already chosen, drawn by FilterDateScreen. A suggested range is reported
 * through [onDateRangeSelected] as it is picked; confirming hands back the range and its type.
 * [dateFilterIconRes] is the icon the caller gives the date fields; FilterDateScreen draws its own.
 */
@Composable
fun DateRangeUi(
    dateRangeBackgroundColor: Color,
    dateFrom: Long?,
    dateTo: Long?,
    dateFilterIconRes: Int? = null,
    selectedDateRange: DateRangeType?,
    onBackClick: () -> Unit,
    onDateRangeSelected: (DateRangeType) -> Unit,
    onConfirmClick: (Long?, Long?, DateRangeType?) -> Unit,
) {
    val title = stringResource(au.com.valrevan.R.string.search_filters_date_range_title)
    val viewModel = viewModel<DateRangeFilterViewModel> {
        DateRangeFilterViewModel(title, null, selectedDateRange, dateFrom, dateTo)
    }
    val state = viewModel.getState()
    FilterDateScreen(
        state = state,
        scaffoldState = rememberScaffoldState(),
        backgroundColor = dateRangeBackgroundColor,
        selectedDateFrom = viewModel::setDateFrom,
        isSelectableDateFrom = viewModel::isWithinDateBounds,
        isSelectableYearFrom = viewModel::isValidFromYear,
        selectedDateTo = viewModel::setDateTo,
        isSelectableDateTo = viewModel::isNotAfterMaxDate,
        isSelectableYearTo = viewModel::isValidToYear,
        cleanDateFrom = viewModel::clearDateFrom,
        cleanDateTo = viewModel::clearDateTo,
        onSuggestedDateRangeSelected = { type, isSelected ->
            viewModel.selectDateRange(type, isSelected)
            if (isSelected) onDateRangeSelected(type)
        },
        onClickBack = onBackClick,
        onClickConfirm = {
            val chosen = viewModel.getState()
            onConfirmClick(chosen.dateFromUtcMillis, chosen.dateToUtcMillis, chosen.selectedDateRange)
        },
        onClickReset = viewModel::clearDateRange,
    )
}
