/*
 * Carries a business overview read by Gson: two AddressDetailDto addresses plus name, type and
 * number strings.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys bn and cn fill businessNumber and companyNumber, and any absent key leaves its
 * property null.
 */
data class BusinessOverViewDto(

    @SerializedName("principalPlaceOfBusiness")
    val principalPlaceOfBusiness: AddressDetailDto? = null,

    @SerializedName("registeredOffice")
    val registeredOffice: AddressDetailDto? = null,

    @SerializedName("entityName")
    val entityName: String? = null,

    @SerializedName("entityType")
    val entityType: String? = null,

    @SerializedName("bn")
    val businessNumber: String? = null,

    @SerializedName("cn")
    val companyNumber: String? = null
)
