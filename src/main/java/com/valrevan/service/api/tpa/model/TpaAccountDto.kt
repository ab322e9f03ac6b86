/*
 * Carries one account's identifiers, names, status, disclosure option and flags; every field
 * defaults to null, so any subset can be given.
 */
package com.valrevan.service.api.tpa.model

data class TpaAccountDto(
    val resourceId : String? = null,
    val productCode : String? = null,
    val ownershipType : TpaAccountOwnershipType? = null,
    val productName : String? = null,
    val accountName : String? = null,
    val nickname :  String? = null,
    val accountNumber : String? = null,
    val accountBsb : String? = null,
    val status : TpaAccountStatus? = null,
    val disclosureOption: TpaDisclosureOption? = null,
    val secondaryUserFlag : Boolean? = null,
    val dataSharingFlag : Boolean? = null,
    val accountOwnership: TpaAccountOwnership? = null
)
