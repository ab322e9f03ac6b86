/*
 * Renders one agreement as a clickable card body: the payee name beside its status pill, then a
 * formatted amount line and a frequency line, then up to two optional warning cards. A click
 * anywhere in the column reports the agreement id through onClickAgreement. The caller supplies
 * currentTime, so the expiry countdown on every row uses the same instant.
 */
package agreement.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.payto.ui.screen.AgreementItem
import app.compose.WarningAlertCard
import app.compose.alertText
import formatting.formatAmount
import formatting.formatDuration
import payto.ui.ViewIds
import payto.ui.payToFormatter
import app.payto.ui.StatusPill
import strings.resolveText
import theme.AppTheme
import org.threeten.bp.Duration
import org.threeten.bp.Instant

@Composable
internal fun AgreementItemRow(
    onClickAgreement: (String) -> Unit,
    item: AgreementItem,
    currentTime: Instant,
) {
    // The click handler comes before the padding, so the padded area is also part of the touch
    // target.
    Column(
        modifier = Modifier
            .clickable { onClickAgreement(item.id) }
            .padding(12.dp),
    ) {
        Row {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the payee the width left over after the pill. The name
                    // wraps to two lines and is then ellipsized, so a long name never pushes the
                    // pill out of the row.
                    Text(
                        text = item.payee,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        color = AppTheme.colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typography.subtitle,
                    )
                    StatusPill(item.status)
                }
                // Both amount and maxAmount go to formatAmount with the shared formatter, and the
                // result is resolved to display text.
                Text(
                    text = resolveText(formatAmount(payToFormatter(), item.amount, item.maxAmount)),
                    modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body,
                )
                Text(
                    text = item.frequency,
                    color = AppTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body,
                )
            }
        }
        // Each card is added only when its field is non-null, so a row shows none, one or both,
        // with the message card above the expiry card.
        if (item.warningMessage != null) {
            WarningAlertCard(
                alertText(item.warningMessage),
                Modifier.padding(top = 12.dp),
            )
        }
        if (item.authorisationExpiry != null) {
            WarningAlertCard(
                alertText(
                    stringResource(
                        ViewIds.authorisationExpiresIn,
                        formatDuration(payToFormatter(), Duration.between(currentTime, item.authorisationExpiry)),
                    ),
                ),
                Modifier.padding(top = 12.dp),
            )
        }
    }
}
