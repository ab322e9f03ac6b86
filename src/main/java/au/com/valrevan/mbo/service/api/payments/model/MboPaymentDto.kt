/*
 * Payment record mapped from JSON by Gson, holding its initiation, consent, status, authorisation
 * and validation parts. Instances are immutable, so merging creditor data returns a new copy or
 * this same object.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboPaymentDto(

   @SerializedName("initiation")
   val initiation: MboPaymentInitiationDto? = null,

   @SerializedName("consent_id")
   val consentId: String? = null,

   @SerializedName("file_execution_date")
   val fileExecutionDate: String? = null,

   @SerializedName("status")
   val status: String? = null,

   @SerializedName("authorisation_item")
   val authorisationItem: MboPaymentAuthorisationItemDto? = null,

   @SerializedName("validation")
   val validation: MboPaymentValidationDto? = null

) : Serializable {

   /**
    * True only when validation and its warnings are present and the list is non-empty; any null
    * gives false.
    */
   fun hasValidationWarnings(): Boolean = validation?.warnings?.isNotEmpty() == true

   /**
    * When this payment has exactly one credit transfer without a creditor account,
    * returns a copy whose transfers take the creditor account of the first transfer in [paymentData].
    */
   fun mergeMissingCreditorAccount(paymentData: MboPaymentDto?): MboPaymentDto =
      when {
         // A null initiation or transfer list makes size null, which is not 1, so those cases also
         // return this.
         paymentData == null || initiation?.cdtTrfTxInf?.size != 1 -> this
         // A transfer that already has a creditor account is never overwritten.
         initiation.cdtTrfTxInf?.firstOrNull()?.creditorAccount != null -> this
         else -> copy(
            initiation = initiation.copy(
               cdtTrfTxInf = initiation.cdtTrfTxInf?.map {
                  // With no source transfers, creditorAccount is set to null, leaving the value as
                  // it was.
                  it.copy(
                     creditorAccount = paymentData.initiation?.cdtTrfTxInf?.firstOrNull()?.creditorAccount
                  )
               }
            )
         )
      }
}
