/*
 * One authority scope granted to a grantee: id, name and description.
 */
package com.valrevan.service.api.tpa.model

data class TpaGranteeAuthorityLevelDto(
    val scopeId: String? = null,
    val scopeName: String? = null,
    val scopeDescription: String? = null
)
