package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class MboPaymentAuthorisationItemDto(
   @SerializedName("authorisers")
   val authorisers: List<MboAuthoriserDto>? = null
) : Serializable {

   /**
    * Null authorisers give an empty list, and only entries passing isValidAuthoriser remain.
    */
   val validAuthorisers: List<MboAuthoriserDto>
      get() = authorisers?.filter { it.isValidAuthoriser() } ?: emptyList()
}
