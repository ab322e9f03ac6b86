/*
 * Top-level response whose only field, data, may be null.
 */
package com.valrevan.service.api.aichat.model

data class QbResponse(
    val data: QbResponseData?
)
