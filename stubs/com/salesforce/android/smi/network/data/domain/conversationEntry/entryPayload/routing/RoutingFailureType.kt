// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

/** Why routing the conversation failed, if it did. */
enum class RoutingFailureType { None, Unknown }
