// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/** Why a message was sent other than by a person typing it. */
enum class MessageReason {
    AutomatedResponse,
    Consent
}
