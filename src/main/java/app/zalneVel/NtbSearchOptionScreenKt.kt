/*
 * Builds a Compose screen that shows a searchable, grouped list of choices inside a collapsing
 * toolbar, with a progress indicator drawn over it while loading. NtbSearchOptionScreen hands the
 * caller's texts and callbacks through NtbCollapsingToolbarContent to the LazyListScope extension
 * OptionsLazyColumn. That extension adds list entries in a fixed order: an optional section card,
 * a search subtitle or spacer, an optional search field, then each group's header and rows. The
 * composables keep no state of their own and read everything from the one SearchOptionUiState.
 * Search edits and picks go back to the caller only through onSearchChanged, onSearchCleared and
 * onOptionClick.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.MqTheme
import app.ui.widget.NtbProgressbar
import app.ui.widget.MBSearchTextField
import app.ui.widget.NtbAlertCard
import app.ui.widget.NtbCollapsingToolbar
import app.ui.widget.NtbHeaderLayout
import app.ui.widget.NtbTextChoice

@Composable
fun NtbSearchOptionScreen(
    modifier: Modifier = Modifier,
    uiState: SearchOptionUiState,
    onOptionClick: (value: String, index: Int) -> Unit,
    title: String? = null,
    toolbarTitle: String? = null,
    subtitle: String? = null,
    sectionTitle: String? = null,
    searchTitle: String? = null,
    searchLabel: String? = null,
    searchEnabled: Boolean = true,
    buttonText: String? = null,
    analytics: Analytics? = null,
    footerText: String? = null,
    onBackClick: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null,
    onSearchCleared: (() -> Unit)? = null,
    onSearchChanged: ((String) -> Unit)? = null,
    itemContent: (@Composable ColumnScope.(padding: PaddingValues, index: Int) -> Unit)? = null
) {
    Box(modifier) {
        // The back button needs a selected option label and no progress indicator, while isEnabled
        // depends only on a selected label being present.
        NtbCollapsingToolbar(
            navigationTitle = toolbarTitle,
            showBackButton = uiState.selectedOptionLabel != null && !uiState.showProgressbar,
            subtitle = buttonText,
            onCloseClick = onButtonClick,
            onBackClick = onBackClick,
            analytics = analytics,
            showDivider = uiState.isEventNameRequired,
            isCompact = uiState.isEventItemRequired,
            accessibilityLabel = uiState.screenName,
            titleImage = uiState.newScreenName,
            profileId = footerText,
            collapsingTop = { collapsingHeaderVal -> ToolbarTitle(title1 = title, title2 = subtitle, it = collapsingHeaderVal) },
            isEnabled = uiState.selectedOptionLabel != null
        ) {
            NtbCollapsingToolbarContent(
                sectionTitle,
                searchTitle,
                searchEnabled,
                uiState,
                searchLabel,
                onSearchCleared,
                onSearchChanged,
                onOptionClick,
                itemContent
            )
        }

        // Loading overlay centred above the toolbar content
        if (uiState.showProgressbar) {
            NtbProgressbar(Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun NtbCollapsingToolbarContent(
    sectionTitle: String?,
    searchTitle: String?,
    searchEnabled: Boolean,
    uiState: SearchOptionUiState,
    searchLabel: String?,
    onSearchCleared: (() -> Unit)?,
    onSearchChanged: ((String) -> Unit)?,
    onOptionClick: (String, Int) -> Unit,
    itemContent: (@Composable ColumnScope.(PaddingValues, Int) -> Unit)?
) {
    // The horizontal inset is set once on the LazyColumn, so every entry, headers included, lines
    // up the same.
    LazyColumn(modifier = Modifier.padding(horizontal = MqTheme.space.large)) {
        OptionsLazyColumn(
            sectionTitle,
            searchEnabled,
            uiState,
            searchTitle,
            searchLabel,
            onSearchCleared,
            onSearchChanged,
            onOptionClick,
            itemContent
        )
    }
}

/**
 * This is not composable itself: it only registers lazy items, and each item lambda is composed
 * later by the LazyColumn.
 */
private fun LazyListScope.OptionsLazyColumn(
    sectionTitle: String?,
    searchEnabled: Boolean,
    uiState: SearchOptionUiState,
    searchTitle: String?,
    searchLabel: String?,
    onSearchCleared: (() -> Unit)?,
    onSearchChanged: ((String) -> Unit)?,
    onOptionClick: (String, Int) -> Unit,
    itemContent: (@Composable ColumnScope.(PaddingValues, Int) -> Unit)?
) {

    // With a null or empty section title no card is added, and SearchSubtitle then uses a larger
    // top gap.
    if (!sectionTitle.isNullOrEmpty()) {
        item { SectionTitle(title = sectionTitle) }
    }
    // This item is added even without a search title, in which case it draws a medium spacer to
    // keep a gap above the field.
    item { SearchSubtitle(searchTitle, sectionTitle) }
    if (searchEnabled) {
        item { SearchField(uiState, searchLabel, onSearchCleared, onSearchChanged) }
    }
    // When options is null or empty, takeIf yields null and no group headers or rows are added.
    uiState.options?.takeIf {
        it.isNotEmpty()
    }?.forEach { item ->
        if (item.header?.isNotEmpty() == true && item.items.isNotEmpty()) {
            item { OptionGroupHeader(item) }
        }
        // Row indexes count within one group, so the first row of the second group is also passed
        // index 0.
        items(item.items.size) { index ->
            OptionItem(uiState, item, onOptionClick, itemContent, index)
        }
    }
}

@Composable
private fun OptionItem(
    uiState: SearchOptionUiState,
    item: SearchOption,
    onOptionClick: (String, Int) -> Unit,
    itemContent: (@Composable ColumnScope.(padding: PaddingValues, index: Int) -> Unit)?,
    it: Int
) {
    // The label is the first value of the row's Pair, and the index must be within item.items.
    val title = item.items[it].first
    NtbTextChoice(
        index = it,
        label = title,
        selectedIndex = null,
        text = uiState.selectedOptionLabel,
        highlightRange = item.highLightedIndexes?.get(it),
        contentDescription = uiState.search,
        onSelected = onOptionClick
    ) { padding ->
        OptionItemLabel(item, it, itemContent, padding)
    }
}

@Composable
private fun ColumnScope.OptionItemLabel(
    item: SearchOption,
    it: Int,
    itemContent: (@Composable ColumnScope.(padding: PaddingValues, index: Int) -> Unit)?,
    padding: PaddingValues
) {
    // A null second value draws no caption, leaving only the caller's itemContent below the label.
    val description = item.items[it].second
    description?.let {
        Text(
            text = it,
            modifier = Modifier.padding(padding).padding(bottom = MqTheme.space.extraSmall),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption
        )
    }

    // The caller's slot gets the padding from NtbTextChoice and the row index, and it is drawn
    // after the description in the same column.
    itemContent?.invoke(this, padding, it)
}

@Composable
private fun OptionGroupHeader(item: SearchOption) {
    Text(
        text = item.header.orEmpty(),
        modifier = Modifier.padding(top = MqTheme.space.medium, bottom = MqTheme.space.small),
        color = MqTheme.colors.textSecondary,
        style = MqTheme.typography.subheading
    )
}

@Composable
private fun SectionTitle(title: String) {
    NtbAlertCard(
        title = title
    )
}

@Composable
private fun SearchSubtitle(subtitle: String?, sectionTitle: String?) {
    if (!subtitle.isNullOrEmpty()) {
        Text(
            modifier = Modifier.padding(
                top = if (!sectionTitle.isNullOrEmpty()) MqTheme.space.medium else MqTheme.space.extraLarge,
                bottom = MqTheme.space.medium
            ),
            text = subtitle,
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.body
        )
    } else {
        Spacer(modifier = Modifier.padding(top = MqTheme.space.medium))
    }
}

@Composable
private fun SearchField(
    uiState: SearchOptionUiState,
    searchLabel: String?,
    onSearchCleared: (() -> Unit)?,
    onSearchChanged: ((String) -> Unit)?
) {
    // The field shows the current search text from state, and OptionItem passes the same text to
    // each row as contentDescription.
    val hint = uiState.search
    val enabled = uiState.enabled
    MBSearchTextField(
        modifier = Modifier.padding(
            bottom = MqTheme.space.large
        ),
        value = hint,
        placeholder = searchLabel,
        isError = false,
        singleLine = uiState.enabled,
        enabled = enabled,
        label = "",
        onSearchClicked = onSearchCleared,
        onValueChanged = onSearchChanged
    )
}

@Composable
private fun ToolbarTitle(title1: String?, title2: String?, it: Float) {
    // The alpha follows the Float supplied by the collapsing toolbar.
    NtbHeaderLayout(
        title = title1,
        subtitle = title2,
        alpha = it
    )
}
