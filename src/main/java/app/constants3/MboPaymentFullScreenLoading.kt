/*
 * Offers two loading indicators sized to the theme's large spacing: a full-screen one switched by
 * a flag, and a bare spinner.
 */
package app.constants3

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.MqTheme
import app.compose.FullScreenLoading
import mqui.compose.Spinner

@Composable
fun MboPaymentFullScreenLoading(isLoading:Boolean=true) {
    FullScreenLoading(
        modifier = Modifier.size(MqTheme.space.large),
        isLoading = isLoading
    )
}

@Composable
fun MboPaymentLoading() {
    Spinner(modifier = Modifier.size(MqTheme.space.large))
}
