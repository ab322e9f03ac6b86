package search.filters.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.AppTheme
import designsystem.ListRow
import resources.R
import search.filters.ui2.SearchFilterItem

/**
 * One row of the main filters screen: [title] with a chevron, opening the filter on [onClick].
 * A row given [tags] shows them as tag chips ([SearchFilterItem]); otherwise it shows [subTitle]
 * (the current selection), wrapped over as many lines as it needs when [isMultiline] and cut to one
 * line otherwise.
 */
@Composable
fun searchFilterItem(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String = "",
    tags: List<String?> = emptyList(),
    isMultiline: Boolean = true,
    onClick: () -> Unit,
) {
    if (tags.isNotEmpty()) {
        SearchFilterItem(
            modifier = modifier,
            text = title,
            subtitle = subTitle,
            tags = tags.filterNotNull(),
            onClick = onClick,
        )
    } else {
        ListRow(
            modifier = modifier.clickable { onClick() },
            title = title,
            titleMaxLines = 1,
            titleOverflow = TextOverflow.Ellipsis,
            showSubtitle = subTitle.isNotEmpty(),
            subtitle = subTitle,
            subtitleColor = AppTheme.colors.subtitleText,
            subtitleMaxLines = if (isMultiline) Int.MAX_VALUE else 1,
            subtitleOverflow = TextOverflow.Ellipsis,
            showDivider = false,
            showTrailingIcon = true,
            trailingIcon = R.drawable.ic_chevron,
        )
    }
}
