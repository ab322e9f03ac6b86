/*
 * Models card authentication states: idle, loading, fetched credentials, an MFA challenge with
 * activity id and action, error, or done.
 */
package cardauth

import app.mapping.CardCredentials

/**
 * Card authentication state
 */
sealed class CardAuthState {
    object Idle : CardAuthState()

    data class CardCredentialsFetched(val data: CardCredentials) : CardAuthState()

    object Loading : CardAuthState()

    data class MfaChallengeRequired(val activityId: String, val mfaAction: String) : CardAuthState()

    object Error : CardAuthState()

    object Done : CardAuthState()
}
