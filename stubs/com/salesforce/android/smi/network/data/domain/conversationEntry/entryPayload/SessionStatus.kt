// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.SessionStatus of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/** The state of a messaging session, as a session status change reports it. */
enum class SessionStatus { Active, Inactive, Ended }
