// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event

/** Whether a participant joined or left the conversation. */
enum class ParticipantChangedOperation { Add, Remove, Unknown }
