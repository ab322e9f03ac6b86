/*
 * Nullable search string, product and two topic values that describe a link.
 */
package com.valrevan.service.api.aichat.model

data class QbResponseLoMeta(
    val search_string: String?,
    val product: String?,
    val topic_1: String?,
    val topic_2: String?
)
