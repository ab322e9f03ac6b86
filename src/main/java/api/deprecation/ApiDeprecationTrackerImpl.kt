/*
 * Holds a single observable flag for deprecated API responses, which a constructor switch can stop
 * from ever being raised. Callers raise it with flagApiDeprecatedEvent, observers read it through
 * the read-only StateFlow, and clearApiDeprecatedEventFlag resets it.
 */
package api.deprecation

import com.valrevan.service.api.network.ApiDeprecationTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ApiDeprecationTrackerImpl(private val apiDeprecationDetectionEnabled: Boolean) : ApiDeprecationTracker {
    private val deprecatedFlagState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val deprecatedEvents: StateFlow<Boolean> = deprecatedFlagState.asStateFlow()

    fun observeDeprecatedEvents(): StateFlow<Boolean> {
        return deprecatedEvents
    }

    override fun clearApiDeprecatedEventFlag() {
        deprecatedFlagState.value = false
    }

    override fun flagApiDeprecatedEvent() {
        // When detection is off the flag stays false. Because StateFlow drops equal values,
        // repeated flags while already true reach collectors only once.
        if (apiDeprecationDetectionEnabled) {
            deprecatedFlagState.value = true
        }
    }

}
