package app.chat2

/**
 * What the chat service needs to open a conversation: the organisation, the messaging deployment's
 * developer name and the service address.
 */
data class ConversationOptions(
    val organizationId: String,
    val developerName: String,
    val serviceUrl: String
)
