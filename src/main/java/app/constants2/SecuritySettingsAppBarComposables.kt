/*
 * Holds fixed composable lambdas for a security settings app bar, so callers can pass the same
 * instances each time. The close icon uses the theme's default icon tint. The title renders
 * SecuritySettingsAppBar titled "Security", and the top app bar row adds nothing.
 */
package app.constants2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import theme.AppTheme

object SecuritySettingsAppBarComposables {
    
    val closeIconLambda: @Composable () -> Unit = { closeIconContent() }
    
    val topAppBarLambda: @Composable RowScope.() -> Unit = { topAppBarContent() }
    
    val titleLambda: @Composable () -> Unit = { titleContent() }
    
    @Composable
    private fun closeIconContent() {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close",
            tint = AppTheme.colors.iconDefault
        )
    }
    
    @Composable
    private fun titleContent() {
        // The scroll state is remembered for this title only, and an empty closeIcon is passed.
        SecuritySettingsAppBar(
            title = "Security",
            scrollState = rememberLazyListState(),
            closeIcon = {}
        )
    }
    
    @Composable
    private fun RowScope.topAppBarContent() {
    }
}
