/*
 * Renders the flat pay floating action button with a primary-coloured background and a tinted pay
 * icon. The enabled flag is used only by the content row, where it animates a leading spacer and a
 * "Pay" label in or out; onClick is passed to the button as given.
 */
package app.dashboard.bottomnav

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.Drawables
import app.ui.theme.MqTheme

@Composable
fun DashboardFloatingActionButton(modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp),
        backgroundColor = MqTheme.colors.primary,
        elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
    ) {
        FloatingActionButtonContent(enabled)
    }
}

@Composable
private fun FloatingActionButtonContent(enabled: Boolean) {
    Row(
        modifier = Modifier
            .padding(
                start = MqTheme.space.horizontal,
                end = MqTheme.space.horizontal)
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Extra content on both sides of the icon is only shown while enabled
        AnimatedVisibility(visible = enabled) {
            Spacer(modifier = Modifier.width(4.dp))
        }
        Image(
            painter = painterResource(id = Drawables.pay),
            contentDescription = "Pay button",
            colorFilter = ColorFilter.tint(MqTheme.colors.onPrimary)
        )
        // When enabled is false this collapses, leaving only the icon inside the horizontal
        // padding.
        AnimatedVisibility(visible = enabled) {
            Text(text = "Pay")
        }
    }
}
