/*
 * Builds two sticky header rows for a transaction list, each a Box painted with the sticky-header
 * background around one padded Row. The first shows a start text that takes all spare width and an
 * optional end text. The second shows only an effective date and uses content and header-vertical
 * spacing instead of fixed 10dp top and bottom padding.
 */
package accounts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

@Composable
fun MboTransactionStickyHeader(
    modifier: Modifier = Modifier,
    startText: String,
    endText: String,
) {
    Box(
        modifier = modifier
            .background(AppTheme.colors.stickyHeaderBackground()),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            Modifier.padding(
                start = AppTheme.space.headerHorizontal(),
                top = 10.dp,
                end = AppTheme.space.headerHorizontal(),
                bottom = 10.dp,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the start text all the width the end text does not use, so the end
            // text stays at the right edge; the textGap padding keeps the two apart.
            Text(
                startText,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = AppTheme.space.textGap()),
                color = AppTheme.colors.stickyHeaderText(),
                style = AppTheme.typography.label(),
            )

            // Only an empty string hides the end text; a whitespace-only string is still drawn.
            if (endText.isNotEmpty()) {
                Text(
                    endText,
                    color = AppTheme.colors.stickyHeaderSecondaryText(),
                    style = AppTheme.typography.body(),
                )
            }
        }
    }
}

@Composable
fun MboTransactionStickyHeaderUplift(
    modifier: Modifier = Modifier,
    effectiveDate: String,
) {
    Box(
        modifier = modifier.background(AppTheme.colors.stickyHeaderBackground()),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = AppTheme.space.contentHorizontal(),
                vertical = AppTheme.space.headerVertical(),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This text is weighted like the first header's start text, though here it is the
            // row's only child.
            Text(
                text = effectiveDate,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = AppTheme.space.textGap()),
                color = AppTheme.colors.stickyHeaderText(),
                style = AppTheme.typography.label(),
            )
        }
    }
}
