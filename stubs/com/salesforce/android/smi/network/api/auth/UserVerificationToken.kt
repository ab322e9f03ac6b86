// Stands for com.salesforce.android.smi.network.api.auth.UserVerificationToken of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.api.auth

/** A user verification token of the given type. */
data class UserVerificationToken(
    val type: UserVerificationType,
    val token: String,
) {
    enum class UserVerificationType {
        JWT,
    }
}
