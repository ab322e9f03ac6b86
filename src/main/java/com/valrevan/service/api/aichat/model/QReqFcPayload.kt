/*
 * Holds a name together with optional parameters, which may be null.
 */
package com.valrevan.service.api.aichat.model

data class QReqFcPayload(
    val name: String,
    val parameters: QReqFcPayloadParam?
)
