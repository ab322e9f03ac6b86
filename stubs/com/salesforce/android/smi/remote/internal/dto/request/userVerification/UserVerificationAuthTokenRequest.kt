// Stands for com.salesforce.android.smi.remote.internal.dto.request.userVerification.UserVerificationAuthTokenRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request.userVerification

import com.salesforce.android.smi.network.api.auth.UserVerificationToken

/** The body that trades the app's user verification token for a verified user's access token. */
data class UserVerificationAuthTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val authorizationType: UserVerificationToken.UserVerificationType,
    val customerIdentityToken: String,
    val platform: String = "Android",
)
