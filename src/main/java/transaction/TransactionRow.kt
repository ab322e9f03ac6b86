/*
 * Draws transaction list rows, the sticky header over each group of rows, and the footer shown
 * when the next page fails to load, all using the app theme's spacing, colours and type.
 * TransactionRow reads one TransactionListItem and reports each tap through the callback for that
 * part: the item for the row, the detail for a detail line, the action for a button. Where a
 * callback is null, that part gets no click handling, and action buttons are drawn disabled. The
 * header and footer only lay out the text the caller passes in.
 */
package transaction

import accounts.ui.MboTransactionStickyHeader
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTheme
import au.com.valrevan.R

/**
 * A transaction row: description and amount, its subtitle, then its details and actions. Each
 * part reports its own tap; a null callback leaves that part untappable.
 */
@Composable
fun TransactionRow(
    modifier: Modifier,
    item: TransactionListItem,
    onClickTransaction: ((TransactionListItem) -> Unit)?,
    onClickTransactionAction: ((TransactionAction) -> Unit)?,
    onClickTransactionDetail: ((TransactionDetail) -> Unit)?,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClickTransaction != null) Modifier.clickable { onClickTransaction(item) } else Modifier)
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.medium),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = item.description,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )
            Text(text = item.amount, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
        }
        // A null subtitle draws nothing, but an empty string would still add an empty Text.
        item.subtitle?.let {
            Text(text = it, color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption)
        }
        // Each detail gets its own row, with the label at the start and the value at the end. Each
        // one is tappable on its own when onClickTransactionDetail is set. An empty details list
        // adds nothing.
        item.details.forEach { detail ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (onClickTransactionDetail != null) {
                            Modifier.clickable { onClickTransactionDetail(detail) }
                        } else {
                            Modifier
                        }
                    )
                    .padding(top = AppTheme.spacing.xSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(text = detail.label, color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption)
                Text(text = detail.value, color = AppTheme.colors.textPrimary, style = AppTheme.typography.caption)
            }
        }
        // The button row is left out when there are no actions. If there are actions but no
        // callback, the buttons are still shown, but disabled.
        if (item.actions.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                item.actions.forEach { action ->
                    TextButton(
                        onClick = { onClickTransactionAction?.invoke(action) },
                        enabled = onClickTransactionAction != null,
                    ) {
                        Text(text = action.label, style = AppTheme.typography.body)
                    }
                }
            }
        }
    }
}

/** The sticky header over a group of rows: [label] at the start and [value] at the end. */
@Composable
fun TransactionStickyHeader(label: String, value: String, modifier: Modifier = Modifier) {
    MboTransactionStickyHeader(modifier = modifier.fillMaxWidth(), startText = label, endText = value)
}

/** The footer of a list whose next page failed to load: the [error] and a retry button. */
@Composable
fun PaginationErrorFooter(error: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = error, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body)
        TextButton(onClick = onRetry) {
            // The button label comes from R.string.retry, while error is shown exactly as the
            // caller passed it.
            Text(text = stringResource(R.string.retry), style = AppTheme.typography.body)
        }
    }
}
