package mqui.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import res.FeatureStringIds
import app.ui.theme.MqTheme

/**
 * Colours are composable lambdas, not values, because the theme can only be read during
 * composition. Callers must invoke them from composable code.
 */
internal enum class MqAlertType(
    val borderColor: @Composable () -> Color,
    val backgroundColor: @Composable () -> Color,
    val icon: Int?
) {
    WARNING(
        borderColor = { MqTheme.colors.warningBorder() },
        backgroundColor = { MqTheme.colors.warningBackground() },
        icon = FeatureStringIds.alertWarning
    ),
    INFO(
        borderColor = { MqTheme.colors.infoBorder() },
        backgroundColor = { MqTheme.colors.infoBackground() },
        icon = FeatureStringIds.alertInfo
    ),
    NEGATIVE(
        borderColor = { MqTheme.colors.negativeBorder() },
        backgroundColor = { MqTheme.colors.negativeBackground() },
        icon = FeatureStringIds.alertNegative
    ),
    POSITIVE(
        borderColor = { MqTheme.colors.positiveBorder() },
        backgroundColor = { MqTheme.colors.positiveBackground() },
        icon = FeatureStringIds.alertPositive
    ),
    /**
     * Shares WARNING's border and background. Only the icon tells the two apart.
     */
    PENDING(
        borderColor = { MqTheme.colors.warningBorder() },
        backgroundColor = { MqTheme.colors.warningBackground() },
        icon = FeatureStringIds.alertPending
    ),
}
