/*
 * Validation payload whose fields all default to null, so any subset of them can be supplied.
 */
package com.valrevan.service.api.aichat.model

data class QbValidateData(
    val extRefId: String? = null,
    val sourceSystem: String? = null,
    val conversationType: String? = null,
    val interactionStatus: String? = null,
    val metadata: QbValidateMeta? = null
)
