/*
 * Renders a stateless option-picker screen: the scaffold supplies the app bar, loading state, back
 * navigation and primary button, and its content is a scrolling column with a heading above a
 * radio group of compound items. Only the scroll position is remembered here; the caller owns the
 * list and selection, receives each pick through onItemSelected and must pass it back as
 * selectedItem before the radio group shows it.
 */
package app.termdeposit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.ids2.TextStyleIds
import app.ui.theme.MqTheme
import au.com.valrevan.banking.termdeposit.ui.TdCompoundItem
import termdeposit.ui.CustomerSearchUiState
import termdeposit.ui.TdPrimaryHeadingL
import termdeposit.ui.TdRadioGroup
import termdeposit.ui.UpdateMaturityInstructionsScaffold

/**
 * Every parameter has a default, so a bare call shows an empty radio group with nothing selected.
 */
@Composable
fun CloseAccountOptionsScreen(
    items: List<TdCompoundItem> = emptyList(),
    selectedItem: TdCompoundItem? = null,
    isLoading: Boolean = false,
    onBackClick: () -> Unit = {},
    onItemSelected: (TdCompoundItem) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
) {
    UpdateMaturityInstructionsScaffold(
        appBarTitle = stringResource(CustomerSearchUiState.closeAccountOptionsTitle),
        screenTitle = stringResource(TextStyleIds.primaryButtonLabel),
        showLoading = isLoading,
        onNavigationClick = onBackClick,
        primaryButtonOnClick = onLinkClick,
    ) {
        // Padding comes before verticalScroll, so the horizontal screen padding stays outside the
        // scrolling area.
        Column(
            modifier =
                Modifier
                    .padding(horizontal = MqTheme.space.screenPadding)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(MqTheme.space.medium))

            TdPrimaryHeadingL(text = stringResource(CustomerSearchUiState.closeAccountOptionsHeading))

            Spacer(Modifier.height(MqTheme.space.screenPadding))

            TdRadioGroup(
                items = items,
                selectedItem = selectedItem,
                onItemSelected = onItemSelected,
            )
        }
    }
}
