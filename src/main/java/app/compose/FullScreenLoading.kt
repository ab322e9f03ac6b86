/*
 * Shows a full-screen backdrop with a centered spinner that blocks touches to the content
 * underneath. The invoke operator is the conditional entry point: it renders only while isLoading
 * is true and passes its modifier to the spinner, not to the backdrop.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.LoadingSpinner
import app.ui.theme.AppTheme

object FullScreenLoading {
    @Composable
    fun Render(
        modifier: Modifier = Modifier,
        spinnerModifier: Modifier = Modifier,
        dark: Boolean = false,
    ) {
        // Remembered so the same interaction source survives recomposition; with indication null,
        // the swallowed click shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val bgColor = if (dark) AppTheme.colors.darkBackground else AppTheme.colors.background

        Box(
            modifier
                .fillMaxSize()
                .background(bgColor)
                // Swallows touches so nothing behind the loading screen receives them
                .clickable(interactionSource = interactionSource, indication = null) {}
            ,
            contentAlignment = Alignment.Center
        ) {
            LoadingSpinner.Spinner(spinnerModifier)
        }
    }

    /**
     * The loading screen while [isLoading], nothing otherwise; [modifier] sizes the spinner.
     */
    @Composable
    operator fun invoke(modifier: Modifier = Modifier, isLoading: Boolean = true) {
        if (isLoading) {
            // The backdrop keeps its default Modifier and light background, so a caller of invoke
            // cannot resize or darken it.
            Render(spinnerModifier = modifier)
        }
    }
}
