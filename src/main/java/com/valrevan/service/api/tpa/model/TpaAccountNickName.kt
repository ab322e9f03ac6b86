/*
 * Wraps one optional nickname string; TpaAccountDetails holds it.
 */
package com.valrevan.service.api.tpa.model

data class TpaAccountNickName(
    val nickname : String? = null
)
