/*
 * Carries one optional account resource identifier, which may be null.
 */
package com.valrevan.service.api.aichat.model

data class QReqFcPayloadParam(
    val accountResourceId: String?
)
