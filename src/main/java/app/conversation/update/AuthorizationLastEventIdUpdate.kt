/*
 * Immutable pair of an authentication flag and a last event id.
 */
package app.conversation.update

data class AuthorizationLastEventIdUpdate(
        val isAuthenticated: Boolean,
        val lastEventId: String
)
