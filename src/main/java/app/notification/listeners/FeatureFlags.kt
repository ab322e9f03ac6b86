/*
 * Holds two process-wide boolean state flows that both start as false.
 */
package app.notification.listeners

import kotlinx.coroutines.flow.MutableStateFlow

object FeatureFlags {
    val secondaryStateFlow = MutableStateFlow(false)
    val featureStateFlow = MutableStateFlow(false)
}
