/*
 * Draws a one-row search bar: a text field takes the remaining width, with an optional filter icon
 * button beside it. The field is controlled: it always shows query as passed in and only reports
 * edits through onQueryChange. With no callback, typing changes nothing on screen. The keyboard's
 * search action passes the current query to onSearch.
 */
package ui.unapproved.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction

/**
 * The search bar of the transaction search: the [query] field (at most [maxLength] characters
 * when given; the first of [placeholders] as its hint), a clear button while there is text, and a
 * filter button when [showFilterButton] (marked when [hasActiveFilters]). The keyboard's search
 * action hands the query to [onSearch].
 */
@Composable
fun AppSearchField(
    modifier: Modifier = Modifier,
    query: String,
    maxLength: Int? = null,
    enabled: Boolean = true,
    placeholders: List<String> = emptyList(),
    hasActiveFilters: Boolean = false,
    showFilterButton: Boolean = false,
    onClickFilter: () -> Unit = {},
    onQueryChange: ((String) -> Unit)? = null,
    onClickClear: (() -> Unit)? = null,
    onSearch: (String) -> Unit,
) {
    // The caller's modifier goes to the text field, not to this Row, which always fills the width.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Edits are cut to maxLength before being reported. For example, pasting 12 characters
        // with maxLength 10 reports the first 10. The field then shows whatever the caller passes
        // back as query.
        OutlinedTextField(
            value = query,
            onValueChange = { text ->
                val limited = if (maxLength != null) text.take(maxLength) else text
                onQueryChange?.invoke(limited)
            },
            modifier = modifier.weight(1f),
            enabled = enabled,
            singleLine = true,
            placeholder = placeholders.firstOrNull()?.let { hint -> { Text(hint) } },
            trailingIcon = if (query.isNotEmpty() && onClickClear != null) {
                {
                    // The clear button appears only when query is non-empty and onClickClear is
                    // given; the test tag lets UI tests find it.
                    IconButton(onClick = onClickClear, modifier = Modifier.testTag("search_clear")) {
                        Icon(painterResource(au.com.valrevan.R.drawable.ic_close), contentDescription = "clear search")
                    }
                }
            } else null,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
        )
        if (showFilterButton) {
            IconButton(onClick = onClickFilter, modifier = Modifier.testTag("search_filters")) {
                // The same search icon is drawn whether or not filters are active; only the
                // content description tells them apart.
                Icon(
                    painterResource(au.com.valrevan.R.drawable.ic_search),
                    contentDescription = if (hasActiveFilters) "filters applied" else "filters",
                )
            }
        }
    }
}
