/*
 * Draws a full-width card with a themed shadow, surface background and card shape. The whole card
 * is clickable, and a null onClick makes a click do nothing. It hosts an optional column slot and
 * an optional row slot, each padded by the medium theme space.
 */
package securitysettings.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.MqTheme
import app.ui.util.shadow

@Composable
fun ThreeFaCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    rowContent: (@Composable RowScope.() -> Unit)? = null,
    columnContent: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Box(
        modifier = modifier
            .shadow(shadow = MqTheme.shadow.shadowL1)
            .fillMaxWidth()
            // No ripple: the card is clickable without a visual indication
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClick?.invoke() }
            .background(color = MqTheme.colors.surface, shape = MqTheme.shape.card)
    ) {
        // Each slot is composed only when its lambda is non-null. If both are given, both sit in
        // the same Box and stack at the top-start corner instead of lining up one after another.
        columnContent?.also {
            Column(
                modifier = Modifier.padding(MqTheme.space.medium),
                horizontalAlignment = Alignment.Start,
                content = it
            )
        }

        // Unlike the Column, the Row fills the card width, and its children are centred
        // vertically.
        rowContent?.also {
            Row(
                modifier = Modifier
                    .padding(MqTheme.space.medium)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                content = it
            )
        }
    }
}
