package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.ui.theme.MqTheme

/**
 * Represents the visual states of an Indicator Line.
 *
 * Each state defines:
 * - The theme color used to display the indicator line
 * - The width of the indicator line
 */
enum class IndicatorLineState(
    // Composable property as it relies on mq theme colors
    val lineColor: @Composable () -> Color,
    val lineWidth: @Composable () -> Dp,
) {

    /**
     * Width rule: thin for resting, error, success and disabled states, thick once focused or
     * filled. Color follows the state, so error and success keep their color when filled.
     */
    DEFAULT(
        lineColor = { MqTheme.colors.indicatorLine },
        lineWidth = { MqTheme.componentDimens.indicatorLineThin }
    ),

    FOCUS(
        lineColor = { MqTheme.colors.indicatorLineFocus },
        lineWidth = { MqTheme.componentDimens.indicatorLineThick }
    ),

    /**
     * FILLED differs from DEFAULT only in width; it keeps the resting indicatorLine color.
     */
    FILLED(
        lineColor = { MqTheme.colors.indicatorLine },
        lineWidth = { MqTheme.componentDimens.indicatorLineThick }
    ),

    FILLER_FOCUS(
        lineColor = { MqTheme.colors.indicatorLineFocus },
        lineWidth = { MqTheme.componentDimens.indicatorLineThick }
    ),

    ERROR(
        lineColor = { MqTheme.colors.indicatorLineError },
        lineWidth = { MqTheme.componentDimens.indicatorLineThin }
    ),

    ERROR_FILLED(
        lineColor = { MqTheme.colors.indicatorLineError },
        lineWidth = { MqTheme.componentDimens.indicatorLineThick }
    ),

    SUCCESS(
        lineColor = { MqTheme.colors.indicatorLineSuccess },
        lineWidth = { MqTheme.componentDimens.indicatorLineThin }
    ),

    SUCCESS_FILLED(
        lineColor = { MqTheme.colors.indicatorLineSuccess },
        lineWidth = { MqTheme.componentDimens.indicatorLineThick }
    ),

    /**
     * DISABLED has no filled variant, so it is always drawn thin.
     */
    DISABLED(
        lineColor = { MqTheme.colors.indicatorLineDisabled },
        lineWidth = { MqTheme.componentDimens.indicatorLineThin }
    );

}
