/*
 * Carries metadata about a task intent read from JSON through Gson: payee counts by kind, plus
 * linked payees split into approved and unapproved lists. The amount and modified payments values
 * are kept as strings, not parsed numbers.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboTaskIntentMetaDto(
    @SerializedName("macs") val macs: List<MboTaskMacDto>? = null,

    @SerializedName("meta_amount") val metaAmount: String? = null,
    @SerializedName("meta_modified_payments") val metaModifiedPayments: String? = null,

    @SerializedName("unsaved_payees") val unsavedPayees: Int,
    @SerializedName("new_payees") val newPayees: Int,
    @SerializedName("modified_payees") val modifiedPayees: Int,

    @SerializedName("new_payees_approved") val newPayeesApproved: List<MboLinkedPayeeDto>? = null,
    @SerializedName("modified_payees_approved") val modifiedPayeesApproved: List<MboLinkedPayeeDto>? = null,

    @SerializedName("new_payees_unapproved") val newPayeesUnapproved: List<MboLinkedPayeeDto>? = null,
    @SerializedName("unsaved_payees_unapproved") val unsavedPayeesUnapproved: List<MboLinkedPayeeDto>? = null,
    @SerializedName("modified_payees_unapproved") val modifiedPayeesUnapproved: List<MboLinkedPayeeDto>? = null

) : Serializable
