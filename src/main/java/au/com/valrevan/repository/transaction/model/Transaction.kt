/*
 * Models one account transaction as a data class whose many mutable, mostly nullable fields cover
 * card purchases, payments, transfers, BPAY, trades and attachments. String constants in the
 * companion give the allowed values for status, classifier and transfer type, and source-retained
 * annotations tie those values to the matching fields. The helper methods derive flags and display
 * text from the fields. The display helpers choose a date in a fixed order: txnTimestamp first,
 * then a core transaction's effectiveDate, then transactionDate. Scheduling is decided the same
 * way in two places: a to_be_processed status together with a deferred or recurring scheduleType.
 */
package au.com.valrevan.repository.transaction.model

import accountutil.StringResources
import android.content.res.Resources
import androidx.annotation.StringDef
import app.util3.DateTimeUtils
import app.util3.DateUtils
import com.valrevan.service.api.transaction.model.LocationDto
import com.valrevan.service.api.transaction.model.ReceiptPaymentType
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.core.TimedResponse
import repository.titleCaseWords

/**
 * Because timeReceived is a constructor property, it is part of equals and hashCode, so two copies
 * of the same transaction received at different times do not compare equal.
 */
data class Transaction(
    val id: String,
    val accountId: String,
    val transactionDate: String,
    val amount: BigDecimal,
    val originalAmount: String? = null,
    val originalCurrencyCode: String? = null,
    var balance: BigDecimal? = null,
    var crDrCode: String? = null,
    var accountNumber: String? = null,
    var description: String? = null,
    var txnTimestamp: String? = null,
    var effectiveDate: String? = null,
    @TransactionStatus var mStatus: String = TRANSACTION_STATUS_NOT_SET,
    @TransferType var mTypeName: String = TRANSFER_TYPE_NOT_SET,
    var accountType: String? = null,

    var mediumName: String? = null,
    var merchantLine: String? = null,
    var merchantGroup: String? = null,
    var merchantId: String? = null,
    var logoName: String? = null,
    var location: LocationDto? = null,
    var tags: List<String>? = null,
    var mcc: String? = null,
    var categories: String? = null,
    var notes: String? = null,
    var shouldShowApplyAll: Boolean? = null,

    // For payment payee
    var shouldShowPaymentDelayed: Boolean = false,
    var isPaymentDelayedForNewPayee: Boolean = false,
    var delayDuration: String? = null,
    var releaseTimestamp: String? = null,

    var scheduleType: String? = "not_set",
    var schedule: Schedule? = null,
    var source: String? = null,

    /**
     * Expense Details Fields
     */
    var sourceId: String? = null,
    var address: String? = null,
    var referenceNumber: String? = null,
    var attachmentList: MutableList<Attachment> = mutableListOf(),

    /**
     * Detailed info
     */
    @Classifier var mClassifier: String = CLASSIFIER_NOT_SET,

    /* Fields specific to NPP and PayID payments */
    var friendlyName: String? = null,
    var payeeMessage: String? = null,
    var payeeName: String? = null,
    var payIdName: String? = null,
    var payIdType: String? = null,
    var payId: String? = null,
    var receiptPaymentType: ReceiptPaymentType? = null,
    /* Detailed info specific fields for payments */
    var superId: String? = null,
    var payIdReference: String? = null,

    /* Detailed info specific fields for transfers */
    var isInternalTransfer: Boolean = false,
    var fromAccountId: String? = null,
    var fromAccountNumber: String? = null,
    var fromAccountBsb: String? = null,
    var toAccountId: String? = null,

    /* Detailed info specific fields for bpay transactions*/
    var toBillerCode: String? = null,
    var toBillerShortName: String? = null,
    var checkSum: String? = null,

    var toBsb: String? = null,
    var toAccountBsb: String? = null,
    var toAccountNumber: String? = null,
    var paymentType: String? = null,
    var receiptNumber: String? = null,
    var toAccountName: String? = null,
    var created: String? = null,

    var isOutgoing: Boolean = false,
    var transferType: String = TRANSFER_TYPE_NOT_SET,
    var payeeBsb: String? = null,
    var payeeAccountNumber: String? = null,
    var payeeCrn: String? = null,
    var payeeBillerCode: String? = null,
    var securityCode: String? = null,
    var securityName: String? = null,

    /* Optional additional fields for trades */
    var units: BigDecimal? = null,
    var unitPrice: BigDecimal? = null,
    var cost: BigDecimal? = null,
    var proceeds: BigDecimal? = null,

    var transactionId: String? = null,
    var transactionType: String? = null,
    override var timeReceived: Long = TimedResponse.currentTime()

) : TimedResponse() {

    companion object {
        /**
         * This value is the default for mClassifier; it differs from every other classifier
         * constant, so isBPayTransaction is false for an unset classifier.
         */
        const val CLASSIFIER_NOT_SET = "unknonwn"

        /**
         * TRANSACTION_STATUS_NOT_SET and TRANSFER_TYPE_NOT_SET hold the same string, so comparing
         * against either one matches both kinds of unset field.
         */
        const val TRANSACTION_STATUS_NOT_SET = "not set"
        const val TRANSACTION_STATUS_PENDING = "pending"
        const val TRANSACTION_STATUS_FUTURE = "to_be_processed"
        const val TRANSACTION_STATUS_POSTED = "posted"

        const val TRANSACTION_TYPE_CORE = "core"
        const val TRANSACTION_TYPE_CREDIT_CARD = "credit_card"

        const val CLASSIFIER_BPAY = "bpay"
        const val CLASSIFIER_DEPOSIT = "deposit"
        const val CLASSIFIER_INTERNAL = "funds_internal"
        const val CLASSIFIER_FUNDS = "funds_transfer"
        const val CLASSIFIER_DEBIT_CARD = "debit_card"
        const val CLASSIFIER_CC_CASH_ADVANCE = "creditcard_cash_advance"
        const val CLASSIFIER_CREDITCARD_RETAIL_PURCHASE = "creditcard_retail_purchase"
        const val CLASSIFIER_WITHDRAWAL_OFI = "withdrawal_ofi"

        const val TAG_TAX = "tax"

        const val TRANSFER_TYPE_NOT_SET = "not set"
        /**
         * TRANSFER_TYPE_FUNDS and CLASSIFIER_FUNDS hold the same string, and so do
         * TRANSFER_TYPE_BPAY and CLASSIFIER_BPAY.
         */
        const val TRANSFER_TYPE_FUNDS = "funds_transfer"
        const val TRANSFER_TYPE_BPAY = "bpay"

        const val TYPE_NAME_NOT_SET = "not set"
        const val TYPE_NAME_FUNDS = "Funds Transfer"
        const val TYPE_NAME_BPAY = "bpay"
        const val TYPE_NAME_DEBIT_CARD = "Debit card"

        const val SOURCE_SDS = "sds"
    }

    // With SOURCE retention these StringDef annotations exist only for lint checks when a value is
    // assigned; nothing enforces them at runtime, so any string can still reach these fields.
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(TRANSFER_TYPE_BPAY, TRANSFER_TYPE_FUNDS, TRANSFER_TYPE_NOT_SET)
    annotation class TransferType

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CLASSIFIER_BPAY, CLASSIFIER_DEPOSIT, CLASSIFIER_INTERNAL, CLASSIFIER_FUNDS,
        CLASSIFIER_DEBIT_CARD, CLASSIFIER_NOT_SET, CLASSIFIER_CC_CASH_ADVANCE,
        CLASSIFIER_CREDITCARD_RETAIL_PURCHASE, CLASSIFIER_WITHDRAWAL_OFI)
    annotation class Classifier

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(TRANSACTION_STATUS_FUTURE, TRANSACTION_STATUS_PENDING, TRANSACTION_STATUS_POSTED,
        TRANSACTION_STATUS_NOT_SET)
    annotation class TransactionStatus

    fun isPosted(): Boolean = mStatus == TRANSACTION_STATUS_POSTED

    fun isPending(): Boolean = mStatus == TRANSACTION_STATUS_PENDING

    // This is true only when source equals "sds"; a null source gives false.
    fun isSourceSds(): Boolean = source != null && source == SOURCE_SDS

    // This uses the same condition as effectiveDateForTransaction, so any change here should be
    // made in both places.
    fun isScheduledPayment(): Boolean = mStatus == TRANSACTION_STATUS_FUTURE &&
            (scheduleType == "deferred" || scheduleType == "recurring")

    fun addAttachment(attachment: Attachment) {
        attachmentList.add(attachment)
    }

    // With a txnTimestamp, the result is true when the date comparison with transactionDate is
    // nonzero. Without one, only a core transaction that has an effectiveDate can return true.
    fun showTransactionDateInfo(): Boolean {
        val txnTimestamp = this.txnTimestamp
        val effectiveDate = this.effectiveDate
        return if (txnTimestamp != null) {
            DateTimeUtils.compareDateStrings(txnTimestamp, transactionDate, "dd-MM-yyyy") != 0
        } else {
            transactionType == TRANSACTION_TYPE_CORE && effectiveDate != null &&
                    DateTimeUtils.compareDateStrings(effectiveDate, transactionDate, "dd-MM-yyyy") != 0
        }
    }

    fun getDisplayDatetime(): String? {
        val txnTimestamp = this.txnTimestamp
        return if (txnTimestamp != null) {
            // The timestamp is parsed as UTC and shown in Sydney time, and the meridiem is then
            // lowercased, so an output ending "4:05PM" becomes "4:05pm".
            DateUtils.convertDateWithZones(txnTimestamp, "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "EEE dd MMM yyyy, h:mma", DateUtils.utcTimeZone.id,
                DateUtils.sydneyTimeZone.id, true).replace("AM", "am")
                .replace("PM", "pm")
        } else if (transactionType == TRANSACTION_TYPE_CORE && effectiveDate?.isNotEmpty() == true
        ) {
            // The isNotEmpty check above means an empty effectiveDate falls through to
            // transactionDate instead of being converted.
            effectiveDate?.let { DateUtils.convertDate(it, "yyyy-MM-dd", "EEE dd MMM yyyy") }
        } else {
            DateUtils.convertDate(transactionDate, "yyyy-MM-dd", "EEE dd MMM yyyy")
        }
    }

    // The result is null when logoName is null or empty; otherwise the string resource is
    // formatted with the base URL and then the logo name.
    fun makeLogoURL(merchantLogoBaseUrl: String, resources: Resources): String? =
        if (logoName?.isNotEmpty() == true) logoName?.let {
            resources.getString(StringResources.merchantLogoUrl, merchantLogoBaseUrl, it)
        } else null

    // For a scheduled future payment this returns schedule's nextPaymentDate, so schedule must be
    // non-null in that case or the !! throws. If nextPaymentDate is null, the result is today's
    // date as yyyy-MM-dd, using the device's default time zone.
    val effectiveDateForTransaction get(): String =
        (if (mStatus == TRANSACTION_STATUS_FUTURE &&
            (scheduleType == "deferred" || scheduleType == "recurring")
        ) schedule!!.nextPaymentDate else transactionDate) ?: SimpleDateFormat("yyyy-MM-dd",
            Locale.ENGLISH).format(Date())

    // Both initials helpers return title-cased full names from titleCaseWords and return null when
    // the source name is null.
    fun getPayeeNameInitials(): String? = this.payeeName?.let { titleCaseWords(it) }

    fun getPayeeIdNameInitials(): String? = this.payIdName?.let { titleCaseWords(it) }

    // The match is a case-insensitive substring test, so the "bpay" classifier constant matches,
    // and so would any classifier that contains those letters.
    fun isBPayTransaction(): Boolean = mClassifier.contains("BPAY", true)

    fun isOskoTransaction(): Boolean = receiptPaymentType == ReceiptPaymentType.OSKO

    fun isNppTransaction(): Boolean = receiptPaymentType == ReceiptPaymentType.NPP

    // Only outgoing transactions qualify, and only with an NPP, BPAY or FUNDS_TRANSFER receipt
    // type; an outgoing OSKO receipt returns false.
    fun isMobileReceipt(): Boolean =
        isOutgoing && (receiptPaymentType == ReceiptPaymentType.NPP || receiptPaymentType == ReceiptPaymentType.BPAY || receiptPaymentType == ReceiptPaymentType.FUNDS_TRANSFER)
}
