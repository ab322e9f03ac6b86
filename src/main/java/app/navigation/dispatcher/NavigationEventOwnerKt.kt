/*
 * Hands the View hosting this composition to r_2.a and returns the nullable dispatcher owner it
 * yields.
 */
package app.navigation.dispatcher

import J2.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.navigationevent.NavigationEventDispatcherOwner

@Composable
internal fun findViewTreeNavigationEventDispatcherOwner(): NavigationEventDispatcherOwner? =
    r_2.a(LocalView.current)
