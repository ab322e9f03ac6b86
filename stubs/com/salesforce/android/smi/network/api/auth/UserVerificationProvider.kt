// Stands for com.salesforce.android.smi.network.api.auth.UserVerificationProvider of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.api.auth

/** Asked by the messaging client for a token that proves who the user is. */
interface UserVerificationProvider {

    suspend fun userVerificationChallenge(reason: ChallengeReason): UserVerificationToken

    /** Why the client asks: it holds no token yet, or the one it held was refused or ran out. */
    enum class ChallengeReason {
        INITIAL,
        RENEW,
        EXPIRED,
        MALFORMED,
    }
}
