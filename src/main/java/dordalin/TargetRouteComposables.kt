/*
 * Exposes three composable lambdas that draw an add-route icon, a target route text and a heading
 * label, each coloured from AppTheme.
 */
package dordalin

import androidx.compose.runtime.Composable
import a0.Icon
import a0.Text
import app.ui.theme.AppTheme
import icons.IconResources
import strings.AppStringResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object TargetRouteComposables {
    /**
     * Built once with the object, so every read returns the same lambda instance.
     */
    val addTargetRouteButtonLambda: @Composable () -> Unit = { composeAddTargetRouteButton() }

    val targetRouteTextLambda: @Composable () -> Unit = { composeTargetRouteText() }

    val targetRouteLabelLambda: @Composable () -> Unit = { composeTargetRouteLabel() }

    @Composable
    private fun composeAddTargetRouteButton() {
        Icon(
            painter = painterResource(IconResources.ic_baseline_add_24),
            contentDescription = "Add target route",
            tint = AppTheme.colors.iconTint,
        )
    }

    @Composable
    private fun composeTargetRouteText() {
        // The text is a fixed literal, unlike the label below, which reads a string resource.
        Text(
            text = "Target route",
            color = AppTheme.colors.labelText,
        )
    }

    @Composable
    private fun composeTargetRouteLabel() {
        // Resolved through stringResource, so the heading follows the app's string resources for
        // the current configuration.
        Text(
            text = stringResource(AppStringResources.target_route_heading),
            color = AppTheme.colors.headingText,
        )
    }
}
