/*
 * Gson maps one account entry of a JSON payload onto this class, with each SerializedName giving
 * its JSON key; every property is nullable, so an absent key leaves null.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

/**
 * Two JSON keys differ from their property names: accountOwnership fills ownershipType and
 * secondaryUserFlag fills isSecondaryFlag, while disclosureOption decodes into its enum by
 * constant name.
 */
data class ConsentAccountInfo(
    @SerializedName("resourceId")
    val resourceId: String?,

    @SerializedName("productCode")
    val productCode: String?,

    @SerializedName("accountOwnership")
    val ownershipType: ConsentOwnershipType?,

    @SerializedName("nickName")
    val nickName: String?,

    @SerializedName("productName")
    val productName: String?,

    @SerializedName("accountName")
    val accountName: String?,

    @SerializedName("accountNumber")
    val accountNumber: String?,

    @SerializedName("accountBsb")
    val accountBsb: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("dataSharingFlag")
    val dataSharingFlag: Boolean?,

    @SerializedName("disclosureOption")
    val disclosureOption: ConsentAccountDisclosureOption?,

    @SerializedName("secondaryUserFlag")
    val isSecondaryFlag: Boolean?
)
