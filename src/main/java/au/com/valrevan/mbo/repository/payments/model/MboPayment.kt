/*
 * Models a payment record as Gson maps it from JSON, with each field keyed by its @SerializedName
 * and all payment fields nullable, plus nested enums for the codes a payment carries. The class
 * extends TimedResponse and overrides its timeReceived, so each instance holds a receipt timestamp
 * alongside the payment data. Serializable lets instances go wherever Java serialization is
 * required.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.time.LocalDate
import java.time.LocalDateTime

import app.core.TimedResponse

/**
 * Every parameter has a default, so code can build a payment from any subset of fields, and
 * timeReceived takes TimedResponse.now() at construction unless a value is given.
 */
data class MboPayment(

    @SerializedName("messageId")
    val messageId: String? = null,

    @SerializedName("creationDateTime")
    val creationDateTime: LocalDateTime? = null,

    @SerializedName("settlementInfo")
    val settlementInfo: MboSettlementInfo? = null,

    @SerializedName("numberOfTransactions")
    val numberOfTransactions: Int? = null,

    @SerializedName("requestedExecutionDate")
    val requestedExecutionDate: LocalDate? = null,

    @SerializedName("instructionIdentification")
    val instructionIdentification: String? = null,

    @SerializedName("creditTransferInfo")
    val creditTransferInfo: List<MboCreditTransferInfo>? = null,

    @SerializedName("supplementaryData")
    val supplementaryData: MboSupplementaryData? = null,

    @SerializedName("paymentInformation")
    val paymentInformation: MboPaymentInformation? = null,

    @SerializedName("status")
    val status: PaymentStatus? = null,

    @SerializedName("authorisationItem")
    val authorisationItem: MboAuthorisationItem? = null,

    @SerializedName("timeReceived")
    override var timeReceived: Long = TimedResponse.now()

) : TimedResponse(), Serializable {

    enum class ClearingSystem {
        DE,
        BPAY,
        RTGS,
        NPP
    }

    enum class PaymentType {
        INTERNAL,
        EXTERNAL,
        BPAY,
        FUNDS_TRANSFER,
        GROUP,
        RTGS,
        INTERNAL_RECURRING,
        EXTERNAL_RECURRING,
        BPAY_RECURRING,

        UNKNOWN
    }

    /**
     * PaymentStatus is the type of the status property, so incoming status strings must match one
     * of these names exactly.
     */
    enum class PaymentStatus {
        DECLINED,
        SUBMITTED,
        CREATED,
        OPP_ACCEPTED,
        ACCEPTED,
        ACCEPTED_RECURRING,
        ACCEPTED_NON_RECURRING,
        ACCEPTED_FOR_EXECUTION,
        UNAUTHORISED,
        PENDING_AUTHORISATION,
        PENDING_MBL_AUTHORISATION,
        PENDING_BALANCE_CHECK,
        AUTHORISED,
        CLIENT_APPROVED,
        AUTHORISED_FUTURE_DATED,
        UNKNOWN_ERROR_STATE,
        UNKNOWN_STATUS,
        OPP_PENDING_AUTHORISATION,
        CANCELLED,
        OBSOLETE,
        EXPIRED,
        PARTIALLY_AUTHORISED,
        AUTHORISED_RECURRING,
        AUTH_PENDING_BPAY_CHECK,
        FINISHED,
        INSUFFICIENT_AUTHORITY,
        ERROR,
        INITIATION_FAILED,
        ERROR_TIMEOUT,
        MBL_EXPIRED,
        MBL_AUTHORISED,
        MBL_DECLINED,
        MODIFICATION_ERROR_PENDING_AUTH
    }

    /**
     * SchemeName shares the BPAY and RTGS names with ClearingSystem, but they are separate enum
     * types whose constants never compare equal.
     */
    enum class SchemeName {
        BPAY,
        BBAN,
        AIIN,
        ALIA,
        RTGS
    }

    enum class Frequency {
        DAILY,
        WEEKLY,
        FORTNIGHTLY,
        MONTHLY,
        QUARTERLY,
        HALF_YEARLY,
        YEARLY
    }

    enum class FrequencyOption {
        DAY_OF_WEEK,
        DAY_OF_FORTNIGHT,
        DAY_OF_MONTH,
        MONTH_OF_QUARTER,
        MONTH_OF_YEAR,
        LAST_DAY
    }
}
