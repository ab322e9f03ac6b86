package au.com.valrevan.repository.payment.model

import app.mfa.ControlType
import org.threeten.bp.Instant
import java.io.Serializable
import java.math.BigDecimal

/**
 * A payment request as the app builds it and as the server answers it (PaymentRequestDto's
 * fields), with what the answer adds: the [warning] the server raised, its [serverTime], the hold
 * [duration] and [delayType] of a payment the server delays.
 */
class PaymentRequest : Serializable {
    var id: String? = null
    var _checksum: String? = null
    var accountType: String? = null
    var action: String? = null
    var isAlreadyAuthedByUser: Boolean = false
    var amount: BigDecimal? = null
    var billerCode: String? = null
    var billerShortName: String? = null
    var bpayReceiptNumber: String? = null
    var channelId: String? = null
    var description: String? = null
    var fromAccountName: String? = null
    /** The from account's name as the payment screens show it: its nickname, else its product name. */
    var fromAccountEffectiveName: String? = null
    var fromAccountId: String? = null
    var fromAccountNumber: String? = null
    var receiptNumber: String? = null
    var eftCode: String? = null
    var remitter: String? = null
    var rsaTransactionId: String? = null
    var toAccountId: String? = null
    var toAccountNumber: String? = null
    var toAccountName: String? = null
    var bsbCode: String? = null
    var referenceNumber: String? = null
    var payId: String? = null
    var payIdName: String? = null
    var payIdType: String? = null
    var endToEndId: String? = null
    var serviceLevel: String? = null
    var creationDateTime: String? = null

    /**
     * paymentType, status and scheduleType default to "not_set", which the DTO mapper leaves out.
     */
    var paymentType: String? = "not_set"
    var status: String? = "not_set"
    var scheduleType: String? = "not_set"
    var schedule: PaymentSchedule? = null
    var authorization: Authorization? = null
    var paymentAdditionalInfo: PaymentAdditionalInfo? = null

    var warning: Warning? = null
    var serverTime: Instant? = null
    var duration: String? = null
    var delayType: ControlType? = null

    /**
     * What the server warned of when it answered the request.
     */
    enum class Warning {
        DUPLICATE_PAYMENT,
        PAY_ID_CHANGED
    }
}
