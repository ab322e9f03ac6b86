/*
 * Holds composable lambdas as properties of a single object, so every caller gets the same lambda
 * instance to pass into an icon or content slot. The two icon lambdas read the theme's
 * contentPrimary tint each time they are composed.
 */
package facilitymap.view.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import designsystem.R as DesignR
import theme.AppTheme

internal object ComposableSingletons {
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignR.drawable.ic_back),
            contentDescription = "back",
            tint = AppTheme.colors.contentPrimary,
        )
    }

    val chatIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignR.drawable.ic_chat),
            contentDescription = "chat",
            tint = AppTheme.colors.contentPrimary,
        )
    }

    /**
     * Both private lambdas call TopAppBar with the title "Account breakdown"; the second one also
     * passes a trailing "2" argument.
     */
    private val accountBreakdown: @Composable () -> Unit = {
        TopAppBar({}, "Account breakdown", true, true, {})
    }

    private val accountBreakdownWithCount: @Composable () -> Unit = {
        TopAppBar({}, "Account breakdown", true, true, {}, "2")
    }
}
