package app.chat7

/*
This class helps the developer to signal 'what' the user was doing when they asked for help from us (the Chat engine).
Here developers can expose the various information that will be useful for Chat to know in order to handle the query via chat, such as product
name, screen name, etc.
 */
public data class ChatContext(
    val productKey: String? = null,
    val topicKey: String? = null,
    val screenName: String? = null,
    val resourceId: String? = null,
    val product: String? = null,
    val topic1: String? = null,
    val topic2: String? = null,
    val tags: String? = null,
    val additionalContext: String? = null,
)
