/*
 * Describes a function call by a nullable name and a nullable list of parameters.
 */
package com.valrevan.service.api.aichat.model

data class QbResponseFc(
    val name: String?,
    val parameters: List<QbResponseFcParam>?
)
