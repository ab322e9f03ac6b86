// Stands for the routing type of the Salesforce In-App Messaging SDK (not served by Maven Central), in the package its adapters and database read it from.
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/** Whether a routing result is the conversation's first routing or a transfer. */
enum class RoutingType { Initial, Transfer }
