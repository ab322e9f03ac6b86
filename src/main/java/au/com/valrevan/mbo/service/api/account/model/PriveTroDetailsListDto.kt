/*
 * Response data listing account details, read from the accountsByIds field.
 */
package au.com.valrevan.mbo.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.omnichannel.account.PriveTroDto

data class PriveTroDetailsListDto(
    @SerializedName("accountsByIds")
    val accountDetailsList: List<PriveTroDto>? = null
)
