/*
 * Holds the account list that Gson reads from the "accountsByIds" JSON field; it stays null when
 * the field is absent.
 */
package com.valrevan.service.api.omnichannel.account

import com.google.gson.annotations.SerializedName

data class OmniAccountDetailsListDto (

        @SerializedName("accountsByIds")
        val accountDetailsList: List<PriveTroDto>? =null

)
