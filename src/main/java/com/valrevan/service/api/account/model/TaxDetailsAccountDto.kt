/*
 * Maps one account entry of the tax details response from JSON, with resourceId taken from the
 * "id" key and the status and detail kept as plain strings.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

data class TaxDetailsAccountDto(
    @SerializedName("id")
    val resourceId: String,

    @SerializedName("editable")
    val editable: Boolean? = false,

    @SerializedName("viewable")
    val viewable: Boolean? = false,

    @SerializedName("partyToAccountTfnStatus")
    val partyToAccountTfnStatus: String? = null,

    @SerializedName("partyToAccountTfnDetail")
    val partyToAccountTfnDetail: String? = null)
