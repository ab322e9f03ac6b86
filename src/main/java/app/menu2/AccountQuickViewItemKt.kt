/*
 * Shows one account as a row with its name, balance and account number next to a switch, and
 * reports switch changes to the caller. Values come from AccountQuickViewItemUiState. The switch's
 * position comes from state.isSelected, and the selected parameter only decides whether a divider
 * is drawn above the row. A change calls onCheckChanged with the item's id and the new checked
 * value.
 */
package app.menu2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import designsystem.compose.AppDivider as Divider
import app.accessibility.text.AccountNumberFormatter
import theme.AppTheme

@Composable
fun AccountQuickViewItem(
    state: AccountQuickViewItemUiState,
    selected: Boolean = false,
    onCheckChanged: (String, Boolean) -> Unit,
) {
    val accountName = state.name.orEmpty()
    // Formatting is done only for the spoken description; the visible account-number text below
    // shows the raw state value.
    val accountNumber = AccountNumberFormatter.formatBsbAccount(state.accountNumber.orEmpty())
    val balance = state.balance.orEmpty()
    // Null fields become empty strings so the description always formats, even when a visible text
    // is left out.
    val contentDescription = stringResource(
        id = IconRes.accountQuickViewDescription,
        accountName,
        accountNumber,
        balance
    )

    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.space.screenEdge)
    ) {
        // Depends only on the selected parameter, not on state.isSelected, so the divider and the
        // switch can disagree.
        if (selected) {
            Divider()
        }
        // The whole row is read out as one description; its texts and the switch are hidden from accessibility
        Row(
            Modifier
                .padding(vertical = AppTheme.space.itemSpacing)
                .semantics {
                    this.contentDescription = contentDescription
                }
        ) {
            // Weight 1 gives the text column all width left over after the switch, so the switch
            // keeps its natural size at the end.
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    // The name takes the remaining width, stays on one line and is cut with an
                    // ellipsis, so a long name never pushes the balance out of view.
                    state.name?.let {
                        Text(
                            it, Modifier
                                .weight(1f)
                                .padding(end = AppTheme.space.itemSpacing)
                                .clearAndSetSemantics { },
                            color = AppTheme.colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.primary
                        )
                    }

                    state.balance?.let {
                        Text(
                            text = it,
                            modifier = Modifier.clearAndSetSemantics { },
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.primary,
                        )
                    }
                }
                state.accountNumber?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = AppTheme.space.textSpacing)
                            .clearAndSetSemantics { },
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.secondary,
                    )
                }
            }
            // The switch keeps no state of its own: it only moves once the caller changes
            // state.isSelected in response to onCheckChanged.
            Switch(
                checked = state.isSelected,
                onCheckedChange = {
                    onCheckChanged(state.id, it)
                },
                modifier = Modifier
                    .padding(start = AppTheme.space.itemSpacing)
                    .testTag("QUICKVIEW_SWITCH")
                    .clearAndSetSemantics { },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(0xFF117AD0),
                    checkedTrackColor = Color(0xFF117AD0).copy(alpha = 0.5f),
                    uncheckedThumbColor = Color(0xFFBDBDBD),
                    uncheckedTrackColor = Color(0xFFFFFFFF).copy(alpha = 0.3f),
                ),
            )
        }
    }
}
