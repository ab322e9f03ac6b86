// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context.SessionContext of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context

/** The context values a messaging session was opened with. */
interface SessionContext
