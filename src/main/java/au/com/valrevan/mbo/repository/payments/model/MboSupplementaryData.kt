/*
 * Carries optional payment metadata that Gson reads and writes under fixed JSON keys. Every field
 * is nullable and defaults to null, so a payload can omit any subset of keys. Serializable lets it
 * travel in a Java serialization stream, which requires the nested payee types and the runtime
 * list instances to be serializable too.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.time.LocalDate

/**
 * Each SerializedName key matches its property name, so renaming a property keeps the JSON key
 * unchanged unless the annotation is also edited.
 */
data class MboSupplementaryData(
    @SerializedName("categories") val categories: List<String>? = null,
    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("attachments") val attachments: List<String>? = null,
    @SerializedName("referenceId") val referenceId: String? = null,
    @SerializedName("payee") val payee: MboPayee? = null,
    @SerializedName("paymentType") val paymentType: MboPayment.PaymentType? = null,
    @SerializedName("processingDate") val processingDate: LocalDate? = null,
    @SerializedName("linkedPayees") val linkedPayees: List<MboLinkedPayee>? = null,
    @SerializedName("newPayees") val newPayees: List<MboLinkedPayee>? = null,
    @SerializedName("modifiedPayees") val modifiedPayees: List<MboLinkedPayee>? = null,
    @SerializedName("approvedPayees") val approvedPayees: List<MboLinkedPayee>? = null,
    @SerializedName("isPrivate") val isPrivate: Boolean? = null
) : Serializable
