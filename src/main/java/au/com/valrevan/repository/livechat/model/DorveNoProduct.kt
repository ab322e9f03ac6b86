/*
 * Product with help texts and chat topics. hasTopics is true only with two or more topics.
 */
package au.com.valrevan.repository.livechat.model

data class DorveNoProduct(
    val productName: String,
    val productValue: String,
    val helpTitle: String?,
    val helpSubtitle: String?,
    val liveChatTopics: List<DorveNoTopic>
) {
    fun hasTopics() = liveChatTopics.size > 1
}
