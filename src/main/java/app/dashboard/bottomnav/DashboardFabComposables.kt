/*
 * Holds two composable lambdas for FAB content: a fixed-width spacer and a "Pay" label. Both have
 * an AnimatedVisibilityScope receiver, so they can only be called inside an AnimatedVisibility
 * content block.
 */
package app.dashboard.bottomnav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

object DashboardFabComposables {

    val dividerContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(Modifier.width(AppTheme.space.sectionGap))
    }

    val payButtonContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row {
            Spacer(Modifier.width(AppTheme.space.contentPadding))
            // The label gets leading space from the Spacer and trailing space from its own
            // padding, so the two sides match only if those theme values are equal.
            Text(
                text = "Pay",
                modifier = Modifier.padding(end = AppTheme.space.trailingPadding),
                style = AppTheme.typography.fabLabel.copy(color = AppTheme.colors.fabLabelText)
            )
        }
    }
}
