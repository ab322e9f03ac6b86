// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error.ErrorDetails of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error

/** The details of an error message entry: its [title] and the [messages] listed under it. */
class ErrorDetails(
    val title: String?,
    val messages: List<String>
)
