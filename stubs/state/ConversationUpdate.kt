// Stands for the conversation update events of the Salesforce In-App Messaging SDK (not served by Maven Central).
package state

/**
 * An update to a conversation. The app observes ConversationState updates but reads none of their
 * fields, so the stand-in carries none.
 */
sealed interface ConversationUpdate {
    class ConversationState : ConversationUpdate
}
