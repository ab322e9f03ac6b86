/*
 * Token reference id plus active and default flags, each defaulted.
 */
package com.valrevan.service.api.galvelia

data class TokenStatus(val tokenRefId: String = "",
                       val isActive: Boolean = false,
                       val isDefault: Boolean = false)
