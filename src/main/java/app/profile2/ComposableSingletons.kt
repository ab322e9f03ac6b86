/*
 * Holds a single shared composable lambda that draws the back icon, using the theme's primary icon
 * tint.
 */
package app.profile2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.theme.MqTheme

object ComposableSingletons {
    val backIconLambda = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "Back",
            tint = MqTheme.colors.iconPrimary
        )
    }
}
