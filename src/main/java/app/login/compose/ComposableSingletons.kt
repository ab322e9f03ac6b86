/*
 * Keeps composable lambdas as object values so each is built once and the same instance is reused;
 * one draws nothing, the other draws the back icon tinted with the theme icon color.
 */
package app.login.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.res.DrawableRes
import app.ui.theme.MqTheme

/**
 * Cached composable lambdas of the register authenticator screen
 */
object ComposableSingletons {

    val emptyContentLambda: @Composable () -> Unit = {}

    val backButtonLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableRes.backIcon),
            contentDescription = "back",
            tint = MqTheme.colors.iconColor()
        )
    }
}
