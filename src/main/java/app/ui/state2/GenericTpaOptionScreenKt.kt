/*
 * Renders a scrollable screen that offers a list of selectable options under a top app bar, driven
 * entirely by a GenericTpaOptionScreenUiState and two callbacks that default to doing nothing. The
 * Scaffold takes its bar from topBarContent and its body from screenContent. The body shows an
 * optional paragraph and then one row for each TextResourceSet. Tapping a row hands that
 * TextResourceSet back through onOptionSelected, and the bar's navigation click calls onBack.
 */
package app.ui.state2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.CommonTopAppBar
import app.onboarding.model.TextResourceSet
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider
import resources.FeatureStringIds

@Composable
fun GenericTpaOptionScreen(uiState: GenericTpaOptionScreenUiState, onBack: () -> Unit = {}, onOptionSelected: (TextResourceSet) -> Unit = {}) {
    // The Scaffold's paddingValues go to the body so its content is laid out inside the space the
    // Scaffold reports.
    Scaffold(
        modifier = Modifier,
        topBar = { topBarContent(uiState, onBack) },
        backgroundColor = AppTheme.colors.background
    ) { paddingValues ->
        screenContent(uiState, onOptionSelected, paddingValues)
    }
}

@Composable
private fun topBarContent(uiState: GenericTpaOptionScreenUiState, onBack: () -> Unit) {
    val title = uiState.title
    // The navigation action is only offered when a back or close icon is shown
    val navigation = if (uiState.showBackButton || uiState.showCloseButton) onBack else null
    // The back icon wins when both flags are set; with neither flag set, both the icon and the
    // navigation handler are null.
    val icon = if (uiState.showBackButton) FeatureStringIds.back else if (uiState.showCloseButton) FeatureStringIds.close else null
    CommonTopAppBar(title = title, navigationIconRes = icon, actionIconRes = null, onActionClick = null, onNavigationClick = navigation)
}

@Composable
private fun screenContent(uiState: GenericTpaOptionScreenUiState, onOptionSelected: (TextResourceSet) -> Unit, padding: PaddingValues) {
    // Scrolling is applied to the whole column, so the paragraph and the options scroll together
    // as one block.
    Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
        // Both null and empty text skip the paragraph entirely, and the check lets content be
        // passed on as a non-null String.
        if (!uiState.content.isNullOrEmpty()) {
            // No bottom padding is given here because the options list adds its own vertical
            // padding below.
            val modifier = Modifier.padding(
                start = AppTheme.space.medium,
                top = AppTheme.space.medium,
                end = AppTheme.space.medium
            )
            ContentSection(uiState.content, modifier)
        }
        // An empty option list leaves only the paragraph, or an empty body if there is no text
        // either.
        if (uiState.tpaOptions.isNotEmpty()) {
            TpaOptionsContent(uiState.tpaOptions, onOptionSelected)
        }
    }
}

@Composable
private fun ContentSection(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier.fillMaxWidth(),
        color = AppTheme.colors.text,
        style = AppTheme.typography.paragraph
    )
}

@Composable
private fun TpaOptionItemRow(option: TextResourceSet, onOptionSelected: (TextResourceSet) -> Unit, modifier: Modifier = Modifier) {
    // The click sits on the outer Box, so the whole padded row is the tap target, while the
    // caller's modifier styles only the inner Row.
    Box(Modifier.clickable { onOptionSelected(option) }) {
        Row(
            modifier.fillMaxWidth().padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.large),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the two texts all width left over after the icon, keeping the
            // chevron at the row's end.
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(option.titleResId),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.heading
                )
                Spacer(Modifier.height(AppTheme.space.small))
                Text(
                    stringResource(option.bodyResId),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
            }
            // The icon's content description is a fixed English string rather than a resource.
            Icon(
                painterResource(FeatureStringIds.chevronRight),
                "Select option",
                tint = AppTheme.colors.primary
            )
        }
    }
}

@Composable
private fun TpaOptionsContent(options: List<TextResourceSet>, onOptionSelected: (TextResourceSet) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(vertical = AppTheme.space.large)) {
        // The test tag sits on the inner column so tests can find the rows without the outer
        // padding and spacer.
        Column(Modifier.fillMaxWidth().testTag("TPA_OPTIONS_LIST_TEST_TAG")) {
            options.forEachIndexed { index, option ->
                TpaOptionItemRow(option, onOptionSelected, Modifier)
                // Dividers only go between items, not after the last one
                if (index < options.size - 1) {
                    AppDivider(Modifier.padding(horizontal = AppTheme.space.medium))
                }
            }
        }
        // This spacer adds further space after the list on top of the column's vertical padding.
        Spacer(Modifier.height(AppTheme.space.large))
    }
}
