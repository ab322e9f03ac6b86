/*
 * Draws the top of a transaction list as one centered column: an empty status-bar app bar, the
 * available amount, a balance line or a warning, and a pill button. The available amount is shown
 * only when not blank, and a blank one just drops its two texts. A null or blank balance swaps in
 * the warning block instead. The button passes its clicks straight to onClickIWT, and fixed
 * spacers keep the gaps between sections whether or not a section is drawn.
 */
package accounts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import mqui.compose.AvatarSize2
import mqui.compose.ButtonEmphasis
import designsystem.compose.ButtonPill
import mqui.compose.WidthMode
import features.FeatureStringIds
import resources.IconResources

@Suppress("CyclomaticComplexMethod", "UnusedPrivateMember")
@Composable
fun MboTransactionListHeader(
    modifier: Modifier = Modifier,
    available: String,
    balance: String?,
    onClickIWT: () -> Unit,
) {
    // The caller's modifier comes first, so its constraints apply outside the horizontal content
    // padding, and fillMaxWidth fills the width left inside that padding.
    Column(
        modifier
            .padding(start = AppTheme.space.contentHorizontal(), end = AppTheme.space.contentHorizontal())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Empty app bar that only provides the status bar insets and background
        TopAppBar(
            windowInsets = WindowInsets.statusBars,
            backgroundColor = AppTheme.colors.appBarBackground(),
            elevation = 0.dp,
            content = {},
        )

        Spacer(Modifier.height(16.dp))

        // Blank means empty or only whitespace, so "  " hides both the label and the amount; the
        // 16dp and 24dp spacers around it still render, leaving a 40dp gap.
        if (!available.isBlank()) {
            // The label is drawn at 60% opacity so it sits behind the amount below it; the balance
            // label uses the same treatment.
            Text(
                "Available",
                modifier = Modifier.alpha(.6f),
                color = AppTheme.colors.headerContent(),
                style = AppTheme.typography.label(),
            )
            Text(
                available,
                color = AppTheme.colors.headerContent(),
                style = AppTheme.typography.amount(),
            )
        }

        Spacer(Modifier.height(24.dp))

        // The null check comes first so isBlank runs on a non-null String; a null, empty or
        // whitespace-only balance all fall to the warning branch.
        if (balance != null && !balance.isBlank()) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    "Balance",
                    modifier = Modifier.alpha(.6f),
                    color = AppTheme.colors.headerContent(),
                    style = AppTheme.typography.label(),
                )
                // The value sits beside its label in the same label style, offset 5dp from it.
                Text(
                    balance,
                    modifier = Modifier.padding(start = 5.dp),
                    color = AppTheme.colors.headerContent(),
                    style = AppTheme.typography.label(),
                )
            }
        } else {
            // The icon stacks above the message, which is pushed 16dp below it.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painterResource(IconResources.icWarning),
                    contentDescription = "warning icon",
                )
                Text(
                    "Balance Unavailable",
                    modifier = Modifier.padding(top = 16.dp),
                    color = AppTheme.colors.headerContent(),
                    style = AppTheme.typography.body(),
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        // "I want to..." button
        ButtonPill(
            widthMode = WidthMode.FLUID,
            size = AvatarSize2.L,
            text = "I want to...",
            emphasis = ButtonEmphasis.PRIMARY,
            enabled = true,
            labelRes = FeatureStringIds.A,
            onClick = onClickIWT,
        )

        // The bottom spacer keeps a 24dp gap under the button so the header ends clear of what
        // follows.
        Spacer(Modifier.height(24.dp))
    }
}
