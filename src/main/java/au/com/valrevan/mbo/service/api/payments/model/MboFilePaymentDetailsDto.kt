/*
 * Holds one file payment's details: its consent, parent and status fields and its timestamps, all
 * kept as raw strings, along with the nested initiation and validation objects.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so an absent JSON key stays null; Java serialization of this class
 * also needs the nested initiation and validation types to be Serializable.
 */
data class MboFilePaymentDetailsDto (
    @SerializedName("consent_id") val consentId: String? = null,

    @SerializedName("creation_date_time") val creationDateTime: String? = null,

    @SerializedName("file_execution_date") val fileExecutionDate: String? = null,

    @SerializedName("initiation") val initiation: MboFilePaymentInitiation? = null,

    @SerializedName("parent_id") val parentId: String? = null,

    @SerializedName("status") val status: String? = null,

    @SerializedName("status_update_time") val statusUpdateTime: String? = null,

    @SerializedName("validation") val validation: MboFilePaymentValidation? = null,

    @SerializedName("page_token") val pageToken: String? = null

) : Serializable
