/*
 * Gson fills these classes from the service's JSON. Each property is a nullable var that defaults
 * to null, so a key that is missing or null leaves null. Only the SerializedName strings, not the
 * Kotlin names, have to match the service's keys. MetaDto and InternalPaymentFlagsDto nest under
 * "meta" and "meta.flags". Java serialization of an instance also writes each non-null nested
 * object, so every nested type must be Serializable too.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.payment.model.FlagsDto
import java.io.Serializable
import java.math.BigDecimal

/**
 * One transaction as the service lists it: its account and amounts, dates, status and kind, the
 * parties and payment details, the user's meta (category, tags, notes, location), attachments and
 * schedule, and for wealth accounts the security traded. Every field may be missing.
 */
class TransactionDto : Serializable {
    @SerializedName("id") var id: String? = null
    @SerializedName("account_id") var accountId: String? = null
    @SerializedName("account_number") var accountNumber: String? = null
    @SerializedName("account_type") var accountType: String? = null
    /**
     * Money and balances are BigDecimal, so Gson reads the JSON number straight into decimal form
     * with no double rounding; 10.10 stays 10.10.
     */
    @SerializedName("amount") var amount: BigDecimal? = null
    /**
     * Unlike amount, originalAmount is a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("original_amount") var originalAmount: String? = null
    @SerializedName("original_currency_code") var originalCurrencyCode: String? = null
    @SerializedName("balance") var balance: BigDecimal? = null
    @SerializedName("cr_dr_code") var crDrCode: String? = null
    @SerializedName("description") var description: String? = null
    /**
     * Dates and timestamps are kept as the service's strings; nothing here parses them or checks
     * their format.
     */
    @SerializedName("transaction_date") var transactionDate: String? = null
    @SerializedName("payment_date") var paymentDate: String? = null
    @SerializedName("txn_timestamp") var txnTimestamp: String? = null
    @SerializedName("effective_date") var effectiveDate: String? = null
    @SerializedName("created") var created: String? = null
    @SerializedName("status") var status: String? = null
    @SerializedName("type_name") var typeName: String? = null
    @SerializedName("type") var type: String? = null
    @SerializedName("classifier") var classifier: String? = null
    @SerializedName("transfer_type") var transferType: String? = null
    @SerializedName("medium_name") var mediumName: String? = null
    @SerializedName("merchant_line") var merchantLine: String? = null
    @SerializedName("merchant_group") var merchantGroup: String? = null
    @SerializedName("source") var source: String? = null
    @SerializedName("source_id") var sourceId: String? = null
    @SerializedName("reference_number") var referenceNumber: String? = null
    @SerializedName("friendly_name") var friendlyName: String? = null
    @SerializedName("payee_message") var payeeMessage: String? = null
    @SerializedName("payee_name") var payeeName: String? = null
    @SerializedName("pay_id") var payId: String? = null
    @SerializedName("pay_id_name") var payIdName: String? = null
    @SerializedName("pay_id_type") var payIdType: String? = null
    @SerializedName("pay_id_reference") var payIdReference: String? = null
    @SerializedName("receipt_payment_type") var receiptPaymentType: String? = null
    @SerializedName("receipt_number") var receiptNumber: String? = null
    @SerializedName("super_id") var superId: String? = null
    @SerializedName("payment") var payment: PaymentDto? = null
    @SerializedName("crn") var crn: String? = null
    @SerializedName("biller_code") var billerCode: String? = null
    @SerializedName("biller_short_name") var billerShortName: String? = null
    @SerializedName("bsb") var bsb: String? = null
    @SerializedName("meta") var meta: MetaDto? = null
    /**
     * The JSON key is "attachments"; the property can be renamed freely as long as the annotation
     * stays.
     */
    @SerializedName("attachments") var mAttachmentDtoList: List<AttachmentDto>? = null
    @SerializedName("schedule_type") var scheduleType: String? = null
    @SerializedName("schedule") var schedule: ScheduleDto? = null
    @SerializedName("from_account_id") var fromAccountId: String? = null
    @SerializedName("from_account_number") var fromAccountNumber: String? = null
    @SerializedName("from_account_bsb") var fromAccountBsb: String? = null
    @SerializedName("to_account_id") var toAccountId: String? = null
    /**
     * toBsbCode and toAccountBsb read different keys, so each is set only when its own key is in
     * the response, and either can be null while the other is filled.
     */
    @SerializedName("to_bsb_code") var toBsbCode: String? = null
    @SerializedName("to_account_bsb") var toAccountBsb: String? = null
    @SerializedName("to_account_number") var toAccountNumber: String? = null
    @SerializedName("to_account_name") var toAccountName: String? = null
    /**
     * The key starts with an underscore and must be spelled exactly "_checksum" for Gson to fill
     * this.
     */
    @SerializedName("_checksum") var checksum: String? = null
    @SerializedName("payment_type") var paymentType: String? = null
    @SerializedName("security_code") var securityCode: String? = null
    @SerializedName("security_name") var securityName: String? = null
    @SerializedName("units") var units: BigDecimal? = null
    @SerializedName("unit_price") var unitPrice: BigDecimal? = null
    @SerializedName("cost") var cost: BigDecimal? = null
    @SerializedName("proceeds") var proceeds: BigDecimal? = null
    @SerializedName("transaction_id") var transactionId: String? = null

    /** What the user and the service added to the transaction. */
    class MetaDto : Serializable {
        @SerializedName("location") var location: LocationDto? = null
        /**
         * Tags arrive here as plain strings, not as Tag objects.
         */
        @SerializedName("tags") var tags: List<String>? = null
        @SerializedName("mcc") var mcc: String? = null
        @SerializedName("category") var category: String? = null
        @SerializedName("notes") var notes: String? = null
        /**
         * This is a Boolean?, so an absent key stays null rather than reading as false.
         */
        @SerializedName("show_apply_all") var showApplyAll: Boolean? = null
        @SerializedName("address") var address: String? = null
        @SerializedName("merchant_id") var merchantId: String? = null
        @SerializedName("logo_name") var logoName: String? = null
        /**
         * The "flags" key is read into InternalPaymentFlagsDto, which holds only the
         * internal-payment flag; Gson ignores any other keys inside it.
         */
        @SerializedName("flags") var flagsDto: InternalPaymentFlagsDto? = null
    }

    /** Whether the user marked the transaction as a transfer between their own accounts. */
    class InternalPaymentFlagsDto : Serializable {
        /**
         * The hyphenated key needs SerializedName because it can't be a Kotlin name. As a non-null
         * Boolean defaulting to false, an absent or null value leaves false, so false and "not
         * sent" look the same here, unlike TransactionFlagsDto's Boolean?.
         */
        @SerializedName("internal-payment") var isInternalPayment: Boolean = false
    }
}
