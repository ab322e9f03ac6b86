/*
 * Holds account number, BSB, names and a wrapped nickname, each nullable and defaulting to null.
 */
package com.valrevan.service.api.tpa.model

data class TpaAccountDetails(
    val accountNumber : String? = null,
    val accountBsb : String? = null,
    val accountName : String? = null,
    val productName : String? = null,
    val accountNickname : TpaAccountNickName? = null
)
