// Stands for com.salesforce.android.smi.remote.internal.dto.response.AuthenticatedTokenResponse of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.response

/** A verified user's access token (a JWT) and the id of the last event the server has sent. */
data class AuthenticatedTokenResponse(
    val accessToken: String,
    val lastEventId: String? = null,
)
