// Stands for com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request.unauthenticated

/** The body that asks for a guest (unauthenticated) access token for a deployment of an org. */
data class UnauthenticatedTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val platform: String = "Android",
    val deviceId: String? = null,
)
