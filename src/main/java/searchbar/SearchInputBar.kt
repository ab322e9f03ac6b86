/*
 * Draws the search field, an optional filter button with its count, and a suggestion list under
 * the field. The caller owns the text: each keystroke goes up through onKeywordChanged and comes
 * back as keyword, so the field shows only what the caller passes in. The keyboard's search action
 * and a tapped suggestion both go through onSearch. The keyboard action sends the current keyword;
 * a suggestion tap sends the suggestion's text.
 */
package searchbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import app.ui.theme.AppTheme
import icons.R as IconsR

/**
 * The search field of a result list: typing reports each change to [onKeywordChanged], the
 * keyboard's search action (or a tapped suggestion) sends the keyword to [onSearch], and the clear
 * button shows while there is text and [onClickClear] is given. The filter button, with the number
 * of filters in use, shows when [showFilterButton]. While text is typed, the matching
 * [suggestions] are listed under the field.
 */
@Composable
fun SearchInputBar(
    keyword: String,
    filterCount: Int,
    suggestions: List<String>,
    showFilterButton: Boolean,
    isFilterApplied: Boolean,
    onClickFilter: () -> Unit,
    onKeywordChanged: (String) -> Unit,
    onClickClear: (() -> Unit)?,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The given modifier applies to the whole block, so the suggestions take the same width as the
    // field row.
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The field's weight of 1 lets it take all the row's width that the filter button and
            // count leave.
            OutlinedTextField(
                value = keyword,
                onValueChange = onKeywordChanged,
                modifier = Modifier.weight(1f),
                singleLine = true,
                leadingIcon = {
                    Icon(painter = painterResource(IconsR.drawable.ic_search), contentDescription = null)
                },
                trailingIcon = if (keyword.isNotEmpty() && onClickClear != null) {
                    {
                        // The clear button is built only when onClickClear is not null, so the
                        // handler is always present when it is tapped.
                        IconButton(onClick = onClickClear) {
                            Icon(painter = painterResource(IconsR.drawable.ic_close), contentDescription = "clear")
                        }
                    }
                } else {
                    // A null trailing icon gives the field no clear button. This happens when the
                    // keyword is empty or no clear handler was passed.
                    null
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(keyword) }),
            )
            // With showFilterButton false, neither the button nor the count is drawn.
            if (showFilterButton) {
                IconButton(onClick = onClickFilter) {
                    // The icon's tint shows whether a filter is in use: primary when
                    // isFilterApplied, secondary otherwise.
                    Icon(
                        painter = painterResource(IconsR.drawable.ic_filter),
                        contentDescription = "filter",
                        tint = if (isFilterApplied) AppTheme.colors.iconPrimary else AppTheme.colors.iconSecondary,
                    )
                }
                // The count needs both conditions. For example, isFilterApplied true with
                // filterCount 0 shows the tinted icon but no number.
                if (isFilterApplied && filterCount > 0) {
                    Text(text = filterCount.toString(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.caption)
                }
            }
        }
        // An empty keyword lists no suggestions at all, whatever the caller passes.
        if (keyword.isNotEmpty()) {
            // Matching ignores case, but the equality check does not. So keyword "cof" lists
            // "Coffee", and keyword "Coffee" hides it. Keyword "coffee" still lists "Coffee".
            suggestions.filter { it.contains(keyword, ignoreCase = true) && it != keyword }.forEach { suggestion ->
                Text(
                    text = suggestion,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSearch(suggestion) }
                        .padding(vertical = AppTheme.spacing.small),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
