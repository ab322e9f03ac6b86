// Stands for com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request.unauthenticated

/** The body that renews a guest access token: the token held now, for the same deployment. */
data class UnauthenticatedRenewTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val accessToken: String,
    val platform: String = "Android",
)
