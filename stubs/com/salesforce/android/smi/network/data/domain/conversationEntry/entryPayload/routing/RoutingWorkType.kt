// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

/** What happened to the work item the conversation was routed as. */
enum class RoutingWorkType { Assigned, Accepted, Declined, Closed, Unknown }
