/*
 * One function call parameter, given by a nullable name string and a nullable type string.
 */
package com.valrevan.service.api.aichat.model

data class QbResponseFcParam(
    val name: String?,
    val type: String?
)
