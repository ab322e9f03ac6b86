/*
 * Shows a modal bottom sheet with a localized title, heading, description and a text button that
 * hands a URL back to the caller. ShowLearnMoreBottomSheet owns the sheet state and dismissal, and
 * LearnMoreSheetContent draws the body, receiving the url and callback unchanged. When both are
 * left at their null defaults, the sheet only informs and its button does nothing.
 */
package securitysettings.view.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import designsystem.compose.AppButton
import app.compose.ComposeDragHandle
import app.ui.widget.NtbBottomSheet
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import icons.IconResources
import settingsresources.SettingsStrings as StringResources
import theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowLearnMoreBottomSheet(
    url: String? = null,
    onLearnMore: ((String) -> Unit)? = null,
    onDismissed: () -> Unit
) {
    val title = stringResource(StringResources.learnMoreTitle)
    // With skipPartiallyExpanded set to true, the sheet skips the half-open stop and opens
    // straight to full expansion; remember keeps this state across recompositions.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    NtbBottomSheet(
        title = title,
        sheetState = sheetState,
        onDismiss = onDismissed
    ) {
        LearnMoreSheetContent(
            url = url,
            onLearnMore = onLearnMore
        )
    }
}

@Composable
private fun LearnMoreSheetContent(
    url: String?, onLearnMore: ((String) -> Unit)?
) {
    // fillMaxHeight(0.5f) caps the body at half the height offered, so on an 800dp space it takes
    // 400dp; verticalScroll lets longer translated text scroll instead of being clipped.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.5f)
            .verticalScroll(rememberScrollState())
    ) {
        ComposeDragHandle()

        Text(
            text = stringResource(StringResources.learnMoreHeading),
            modifier = Modifier.padding(
                bottom = AppTheme.spacing.medium
            ),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.heading
        )

        Text(
            text = stringResource(StringResources.learnMoreDescription),
            modifier = Modifier.padding(
                bottom = AppTheme.spacing.medium
            ),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )

        // The button is always drawn, even when url is null or empty, so with the default
        // arguments a tap has no visible effect.
        AppButton(
            modifier = Modifier.padding(
                bottom = AppTheme.spacing.large
            ),
            widthMode = WidthMode.FLUID,
            size = AvatarSize2.S,
            text = stringResource(StringResources.learnMoreButton),
            variant = ButtonVariant.TEXT,
            showIcon = true,
            icon = IconResources.learnMoreIcon,
            onClick = {
                // Only forward the link when there is one and someone listens
                if (!url.isNullOrEmpty()) onLearnMore?.invoke(url)
            })
    }
}
