/*
 * Chat topic bound to a queue, with help-centre title, content and link.
 */
package au.com.valrevan.repository.livechat.model

data class DorveNoTopic(
    val topicName: String?,
    val topicValue: String?,
    val queue: String,
    val helpTitle: String,
    val helpCentreContent: String,
    val helpCentreLink: String
)
