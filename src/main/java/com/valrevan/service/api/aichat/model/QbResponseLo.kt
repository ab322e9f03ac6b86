/*
 * A link together with its optional metadata; either field may be null.
 */
package com.valrevan.service.api.aichat.model

data class QbResponseLo(
    val link: String?,
    val metadata: QbResponseLoMeta?
)
