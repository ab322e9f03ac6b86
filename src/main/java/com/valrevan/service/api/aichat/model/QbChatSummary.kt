/*
 * Holds summary fields that may all be null, and derives a non-null subject string from them.
 */
package com.valrevan.service.api.aichat.model

data class QbChatSummary(
    val status: String?,
    val summary: QbChatSubject?,
    val startTime: String?,
    val endTime: String?,
    val extRefId: String?,
    val sourceSystem: String?
) {
    /**
     * A non-null nested subject wins; otherwise sourceSystem "Q" yields "Ask Q", and anything else
     * yields an empty string.
     */
    fun getSubject(): String {
        return summary?.subject?.subject ?: if (sourceSystem == "Q") "Ask Q" else ""
    }
}
