package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import mqui.compose.stickyButton

/**
 * The bar of buttons pinned to the bottom of a screen: a primary, a secondary and a tertiary (text)
 * button, each shown when it is visible and has a label. With [showScrim] a fade above the bar
 * keeps scrolled content from ending hard against it.
 */
@Composable
fun StickyButtons(
    modifier: Modifier = Modifier,
    showScrim: Boolean = false,
    primaryButtonText: String? = null,
    isPrimaryButtonVisible: Boolean = true,
    onClickPrimaryButton: () -> Unit = {},
    secondaryButtonText: String? = null,
    isSecondaryButtonVisible: Boolean = true,
    onClickSecondaryButton: () -> Unit = {},
    tertiaryButtonText: String? = null,
    isTertiaryButtonVisible: Boolean = true,
    onClickTertiaryButton: () -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (showScrim) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, MqTheme.colors.surface)))
            )
        }
        stickyButton(
            primaryLabel = primaryButtonText,
            isPrimaryVisible = isPrimaryButtonVisible,
            primaryButtonOnClick = onClickPrimaryButton,
            secondaryLabel = secondaryButtonText,
            isSecondaryVisible = isSecondaryButtonVisible,
            secondaryButtonOnClick = onClickSecondaryButton,
            textButtonLabel = tertiaryButtonText,
            isTextButtonVisible = isTertiaryButtonVisible,
            textButtonOnClick = onClickTertiaryButton,
        )
    }
}
