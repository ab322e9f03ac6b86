/*
 * Maps each alert kind to a border color, a background color and an icon value for the alert
 * composable. Colors are stored as composable lambdas, so they are read from MqTheme only when
 * invoked during composition and follow whichever theme is active then.
 */
package mqui.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import res.FeatureStringIds
import app.ui.theme.MqTheme

/** The name the alert composable and its callers use for [MqAlertType]. */
typealias AlertType = MqAlertType

/**
 * Callers must invoke borderColor and backgroundColor inside a composable, since each lambda reads
 * MqTheme.colors.
 */
enum class MqAlertType(
    val borderColor: @Composable () -> Color,
    val backgroundColor: @Composable () -> Color,
    val iconRes: Int?
) {
    WARNING(
        borderColor = { MqTheme.colors.warningBorder() },
        backgroundColor = { MqTheme.colors.warningBackground() },
        iconRes = FeatureStringIds.alertWarning
    ),
    INFO(
        borderColor = { MqTheme.colors.infoBorder() },
        backgroundColor = { MqTheme.colors.infoBackground() },
        iconRes = FeatureStringIds.alertInfo
    ),
    NEGATIVE(
        borderColor = { MqTheme.colors.negativeBorder() },
        backgroundColor = { MqTheme.colors.negativeBackground() },
        iconRes = FeatureStringIds.alertNegative
    ),
    POSITIVE(
        borderColor = { MqTheme.colors.positiveBorder() },
        backgroundColor = { MqTheme.colors.positiveBackground() },
        iconRes = FeatureStringIds.alertPositive
    ),
    /**
     * PENDING uses the same warning border and background as WARNING and differs only in its icon
     * value.
     */
    PENDING(
        borderColor = { MqTheme.colors.warningBorder() },
        backgroundColor = { MqTheme.colors.warningBackground() },
        iconRes = FeatureStringIds.alertPending
    ),
}
