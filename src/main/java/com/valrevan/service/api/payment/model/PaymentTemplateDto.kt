/*
 * Holds a payment template as one mutable record that Gson reads from and writes to JSON, and that
 * can also be passed through Java serialization. Nested recipient, schedule and attachment objects
 * travel inside it, alongside flags that describe the payment flow.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import java.io.Serializable
import java.math.BigDecimal

data class PaymentTemplateDto(
    @SerializedName("timeCreated")
    var timeCreated: Long = 0,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("fromAccountId")
    var fromAccountId: String? = null,
    @SerializedName("fromAccountSource")
    var fromAccountSource: String? = null,
    @SerializedName("fromProductType")
    var fromProductType: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("paymentType")
    var paymentType: String? = null,
    @SerializedName("amount")
    var amount: BigDecimal? = null,
    @SerializedName("eft")
    var eft: String? = null,
    @SerializedName("payeeRequiresEftFromCmaAccount")
    var payeeRequiresEftFromCmaAccount: Boolean = false,
    @SerializedName("recipient")
    var recipient: RecipientDto? = null,
    @SerializedName("schedule")
    var scheduleDto: PaymentScheduleDto? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("receipt")
    var receipt: String? = null,
    @SerializedName("checksum")
    var checksum: String? = null,
    @SerializedName("isEdit")
    var isEdit: Boolean = false,
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("notes")
    var notes: String? = null,
    @SerializedName("apply-all")
    var applyAll: Boolean? = null,
    @SerializedName("attachments")
    var attachments: ArrayList<AddAttachmentDto>? = null,
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("isInternalTransferTagEnabled")
    var isInternalTransferTagEnabled: Boolean = false,
    @SerializedName("endToEndIdentification")
    var endToEndId: String? = null,
    @SerializedName("isPayingFromPreSelected")
    var isPayingFromPreSelected: Boolean = false,
    @SerializedName("isPayingToPreSelected")
    var isPayingToPreSelected: Boolean = false,
    @SerializedName("isCreditCardRepayment")
    var isCreditCardRepayment: Boolean = false,
    @SerializedName("isAccountClosureFlow")
    var isAccountClosureFlow: Boolean = false,
    @SerializedName("isResumable")
    var isResumable: Boolean = false,
    @SerializedName("isCrnRequired")
    var isCrnRequired: Boolean = false,
    @SerializedName("isInvalidEft")
    var isInvalidEft: Boolean = false,
    @SerializedName("paymentStatus")
    var paymentStatus: String? = null,
    var applyAllHintString: String? = null,
    var isPaymentDelayed: Boolean = false,
    var isPaymentDelayedForNewPayee: Boolean = false,
    var delayedTime: String? = null
) : Serializable
