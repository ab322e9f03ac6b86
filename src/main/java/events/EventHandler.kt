/*
 * Declares a feature-flag-aware handler with acceptance checks for one event type.
 */
package events

import featureflags.FeatureFlagManager

interface EventHandler<B : Event> : FeatureFlagManager {
    fun onEvent(event: B): Boolean

    fun acceptsEvent(event: B): Boolean
}
