/*
 * Maps each help-text state to an optional icon resource id and a label color. The color is a
 * composable lambda, so it must be invoked inside composition, where MqTheme is available.
 */
package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import res.FeatureStringIds
import app.ui.theme.MqTheme

enum class HelpTextState(
    val iconResId: Int?,
    // Composable property as it relies on mq theme colors
    val labelColor: @Composable () -> Color
) {
    DEFAULT(
        iconResId = null,
        labelColor = { MqTheme.colors.helpText }
    ),
    INFO(
        iconResId = FeatureStringIds.infoIcon,
        labelColor = { MqTheme.colors.helpText }
    ),
    WARNING(
        iconResId = FeatureStringIds.warningIcon,
        labelColor = { MqTheme.colors.helpText }
    ),
    ERROR(
        iconResId = FeatureStringIds.errorIcon,
        labelColor = { MqTheme.colors.helpText }
    ),
    SUCCESS(
        iconResId = FeatureStringIds.successIcon,
        labelColor = { MqTheme.colors.helpText }
    ),
    /**
     * This is the only state with a different label color. Like DEFAULT, it shows no icon, so
     * iconResId is null.
     */
    DISABLED(
        iconResId = null,
        labelColor = { MqTheme.colors.helpTextDisabled }
    )
}
