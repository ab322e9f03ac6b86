package app.navigation.dispatcher

import J2.d_2
import J2.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView

/**
 * Nullable: callers get null when r_2 finds no owner from the platform local's current value.
 */
@Composable
internal fun findViewTreeNavigationEventDispatcherOwner(): d_2? =
    r_2.a(LocalView.current)
