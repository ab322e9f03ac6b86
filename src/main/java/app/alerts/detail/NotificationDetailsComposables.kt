/*
 * Supplies ready-made composable lambdas for the notification details screen: a loading indicator
 * that fills the padded content area and a divider used as list item content.
 */
package app.alerts.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider
import designsystem.compose.AppSpinner
import mqui.compose.Scale

internal object NotificationDetailsComposables {

    /**
     * Takes the scaffold's inner padding so the spinner box sits below bars instead of under them.
     */
    val detailsPaddingLambda: @Composable (PaddingValues) -> Unit =
        { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // Aligned top-start inside the full-size box, at the S scale.
                AppSpinner(scale = Scale.S)
            }
        }

    /**
     * Its LazyItemScope receiver lets it be passed straight as a lazy list item, drawing a divider
     * of thickness 1 with theme vertical padding.
     */
    val detailsItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            AppDivider(
                modifier = Modifier.padding(vertical = AppTheme.space.dividerPadding()),
                thickness = 1
            )
        }
}
