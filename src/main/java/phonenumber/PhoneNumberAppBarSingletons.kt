/*
 * Holds composable lambdas as properties of one object, so the app bar reuses the same instances:
 * two close icons, an empty actions slot, and a preset bar with a fixed title.
 */
package phonenumber

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import icons.R
import theme.AppTheme

internal object PhoneNumberAppBarSingletons {
    val closeIconAppBar: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close",
            tint = AppTheme.colors.iconPrimary,
        )
    }
    val closeIconAppBarAlt: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close",
            tint = AppTheme.colors.iconPrimary,
        )
    }
    /**
     * It is empty, so the bar shows no action icons.
     */
    val topAppBarSlot: @Composable RowScope.() -> Unit = {}
    /**
     * The no-op callback is non-null, so one close button shows but does nothing. The secondary
     * callback stays null.
     */
    val homePhoneNumberSlot: @Composable () -> Unit = {
        PhoneNumberAppBar(
            title = "Home phone number",
            onNavigationClick = {},
        )
    }
}
