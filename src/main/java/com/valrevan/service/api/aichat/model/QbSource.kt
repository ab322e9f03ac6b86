/*
 * Identifies a source by nullable id, name and type strings.
 */
package com.valrevan.service.api.aichat.model

data class QbSource(
    val id : String?,
    val name : String?,
    val type : String?,
)
