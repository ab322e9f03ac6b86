package com.valrevan.service.api.network

/**
 * A tracker, tracking if an API deprecated events has occurred
 */
interface ApiDeprecationTracker {
    /**
     * Flag an API deprecated event has occurred
     */
    fun flagApiDeprecatedEvent()

    /**
     * Clear the flag of an API deprecated event
     */
    fun clearApiDeprecatedEventFlag()
}
