/*
 * Carries supplementary details of a payment as a Gson-mapped value, each property bound to a
 * snake_case JSON key by its SerializedName annotation. Every field is nullable with a null
 * default, so a key missing from the JSON leaves that property null instead of failing. Dates such
 * as processing_date stay as raw strings and are not parsed here.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an instance works only when every non-null nested value, including the
 * list instances and their MboLinkedPayeeDto elements, is itself Serializable.
 */
data class MboSupplementaryDataDto(
    @SerializedName(value = "reference_id")
    val referenceId: String? = null,
    @SerializedName(value = "payment_type")
    val paymentType: String? = null,
    @SerializedName(value = "processing_date")
    val processingDate: String? = null,
    @SerializedName(value = "payee")
    val payee: PayeeTypeDto? = null,
    @SerializedName(value = "linked_payees")
    val linkedPayees: List<MboLinkedPayeeDto>? = null,
    @SerializedName(value = "biller_information")
    val billerInformation: MboBillerInformationDto? = null,
    @SerializedName(value = "new_payees")
    val newPayees: List<MboLinkedPayeeDto>? = null,
    @SerializedName(value = "modified_payees")
    val modifiedPayees: List<MboLinkedPayeeDto>? = null,
    @SerializedName(value = "approved_payees")
    val approvedPayees: List<MboLinkedPayeeDto>? = null,
    @SerializedName(value = "is_private")
    val isPrivate: Boolean? = null,
    @SerializedName(value = "creator_mac_id")
    val creatorMacId: String? = null,
    @SerializedName(value = "last_modified_date")
    val lastModifiedDate: String? = null,
    @SerializedName(value = "currency_of_transfer_description")
    val currencyOfTransferDescription: String? = null,
    @SerializedName(value = "reference_details")
    val referenceDetails: String? = null,
    @SerializedName(value = "statement_description")
    val statementDescription: String? = null,
    @SerializedName(value = "number_of_debits")
    val numberOfDebits: Int? = null,
    @SerializedName(value = "number_of_credits")
    val numberOfCredits: Int? = null,
    @SerializedName(value = "pega_case_id")
    val pegaCaseId: String? = null
) : Serializable
