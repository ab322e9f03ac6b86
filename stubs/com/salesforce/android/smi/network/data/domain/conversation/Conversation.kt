// Stands for com.salesforce.android.smi.network.data.domain.conversation.Conversation of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversation

import java.util.UUID

/**
 * A messaging conversation, known by its identifier (the conversation, or session, id).
 */
interface Conversation {
    val identifier: UUID
}
