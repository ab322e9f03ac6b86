/*
 * Draws a full-width header row for a group of dated items, with an optional day label on the left
 * and an optional formatted date on the right. Each label is emitted only when its value is
 * non-null. The weighted spacer pushes the date to the end even when the day label is absent.
 */
package app.search.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import pbsearch.viewmodel.DateHeader
import app.core.BsbFormatter

/**
 * Header with date item.
 */
@Composable
fun TransactionHeaderItem(dateHeader: DateHeader) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.colors.headerBackground())
            .padding(horizontal = AppTheme.space.headerHorizontal(), vertical = AppTheme.space.headerVertical()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        dateHeader.formattedDayDate?.let {
            Text(
                text = it,
                color = AppTheme.colors.headerDayText(),
                style = AppTheme.typography.headerLabel()
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        dateHeader.date?.let {
            // The date is formatted by the header, capitalized word by word, then stripped of dots
            // and commas. The text is shown only if that last step returns non-null.
            BsbFormatter.stripDotsAndCommas(BsbFormatter.capitalizeWords(dateHeader.formatDate(it)))?.let { text ->
                Text(
                    text = text,
                    color = AppTheme.colors.headerDateText(),
                    style = AppTheme.typography.headerLabel()
                )
            }
        }
    }
}
