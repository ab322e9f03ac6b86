/*
 * Renders a transaction-direction filter screen as a shared base screen. The base screen receives
 * the title, the confirm and reset enablement and every click callback, with a scrollable checkbox
 * list as its content. Each row reports its direction and new checked value through one callback.
 * Selection is not stored here, so the list shows a change only when the caller passes in an
 * updated state.
 */
package search.filters.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.search.filters.TransactionDirection
import app.ui.theme.AppTheme
import au.com.valrevan.banking.search.filters.ui.screens.FilterTypeUiItem
import designsystem.unapproved.compose.RowControl
import designsystem.unapproved.compose.row

@Composable
fun FilterTypeScreen(
    state: FilterTypeScreenState,
    backgroundColor: Color,
    scaffoldState: ScaffoldState,
    onTypeCheckedChanged: (TransactionDirection, Boolean) -> Unit,
    onClickBack: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickReset: () -> Unit
) {
    renderFilterBaseScreen(
        title = state.title,
        backgroundColor = backgroundColor,
        scaffoldState = scaffoldState,
        enableConfirm = state.enableConfirm,
        enableReset = state.enableReset,
        onClickConfirm = onClickConfirm,
        onClickReset = onClickReset,
        onClickBack = onClickBack,
        content = { FilterTypeList(state, onTypeCheckedChanged) }
    )
}

@Composable
private fun FilterTypeList(
    samples: FilterTypeScreenState,
    onTypeCheckedChanged: (TransactionDirection, Boolean) -> Unit
) = Column(
    modifier = Modifier.verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Equal spacers above and below give list spacing at both ends, inside the scrolling area.
    Spacer(Modifier.height(AppTheme.space.listSpacing))
    // Tapping a row sends the inverse of its current selection, while the checkbox sends its own
    // new value. The divider shows after every row except the last; for example, with three rows
    // only rows 0 and 1 get one.
    samples.types.forEachIndexed { index, item: FilterTypeUiItem ->
        row(
            modifier = Modifier
                .testTag(item.type.value)
                .clickable { onTypeCheckedChanged(item.type, !item.isSelected) },
            title = item.type.value,
            textMaxLines = 1,
            textEllipsizeMode = TextOverflow.Ellipsis,
            enabled = true,
            withCheckbox = RowControl.CheckboxState(item.isSelected),
            onCheckedChanged = { onTypeCheckedChanged(item.type, it) },
            showDivider = index < samples.types.size - 1
        )
    }
    Spacer(Modifier.height(AppTheme.space.listSpacing))
}
