/*
 * Gson model for consent details, where the account list defaults to empty and the consent and
 * user info default to null.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CdrConsentDetails(

    @SerializedName("account_info") var accountInfo: List<AccountInfo> = emptyList(),

    @SerializedName("consent_info") var consentInfo: ConsentInfo? = null,

    @SerializedName("user_info") var userInfo: UserInfo? = null

) : Serializable
