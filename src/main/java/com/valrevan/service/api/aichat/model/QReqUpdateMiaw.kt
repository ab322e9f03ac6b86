/*
 * Pairs an external reference id and status with required QbValidateMeta metadata.
 */
package com.valrevan.service.api.aichat.model

data class QReqUpdateMiaw(
    val extRefId: String,
    val status: String,
    val metadata: QbValidateMeta,
)
