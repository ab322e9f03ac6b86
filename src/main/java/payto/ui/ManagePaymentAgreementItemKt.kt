/*
 * Renders one payment agreement as an elevated card with rounded corners. The payee, short
 * description and status pill sit above a divider. Below it, a Manage link at the end edge hands
 * the agreement's id back to the caller.
 */
package payto.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.ActionLink
import app.compose.OneUiDivider
import app.resources3.Strings
import app.payto.ui.StatusPill
import app.ui.theme.AppTheme
import au.com.valrevan.banking.payto.ui.AgreementItem

/**
 * The card does no navigation itself; it only passes agreement.id, which may be null, to
 * onClickManage.
 */
@Composable
fun ManagePaymentAgreementItem(
    modifier: Modifier = Modifier,
    agreement: AgreementItem,
    onClickManage: (String?) -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = AppTheme.colors.cardBackground,
        elevation = 4.dp,
    ) {
        Column {
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
                // The payee is held to one line and cut with an ellipsis, so a long name cannot
                // wrap onto more lines.
                Text(
                    text = agreement.payee,
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.heading
                )

                Text(
                    text = agreement.shortDescription,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body
                )

                StatusPill(status = agreement.status)
            }

            OneUiDivider()

            // Modifier.align(Alignment.End) applies because the link is a direct child of the
            // outer Column, so it sits at the trailing edge below the divider.
            ActionLink(
                onClick = { onClickManage(agreement.id) },
                modifier = Modifier.align(Alignment.End).padding(vertical = 2.dp),
                text = stringResource(Strings.manage)
            )
        }
    }
}
