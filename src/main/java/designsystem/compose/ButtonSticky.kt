package designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode

/**
 * The bar pinned to the bottom of a screen: a full-width button labelled [text] (drawn in
 * [colorTemplet], or as the primary button when [isEmphasized]; small when [isCompact]) that calls
 * [onClick], and under it an optional bar labelled [emptyBarLabel] with [iconEmptyBar] that calls
 * [onEmptyBarClick]. A button without text is not drawn; a disabled bar is dimmed and ignores taps.
 */
@Composable
fun ButtonSticky(
    modifier: Modifier = Modifier,
    text: String? = null,
    colorTemplet: ColorTemplet = ColorTemplet.PRIMARY,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    emptyBarLabel: String? = null,
    emptyBarEnabled: Boolean = true,
    onEmptyBarClick: (() -> Unit)? = null,
    isCompact: Boolean = false,
    isEmphasized: Boolean = false,
    @DrawableRes iconStart: Int? = null,
    @DrawableRes iconEmptyBar: Int? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = if (isCompact) 8.dp else 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (text != null) {
            MqButton(
                widthMode = WidthMode.FULL,
                size = if (isCompact) ButtonSize.S else ButtonSize.L,
                text = text,
                variant = if (isEmphasized) ButtonVariant.PRIMARY else colorTemplet.buttonVariant,
                enabled = enabled,
                icon = iconStart,
                onClick = { onClick?.invoke() },
            )
        }
        if (emptyBarLabel != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (emptyBarEnabled) 1f else 0.4f)
                    .clickable(enabled = emptyBarEnabled && onEmptyBarClick != null) { onEmptyBarClick?.invoke() }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (iconEmptyBar != null) {
                    Icon(painter = painterResource(iconEmptyBar), contentDescription = null)
                }
                Text(text = emptyBarLabel, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}
