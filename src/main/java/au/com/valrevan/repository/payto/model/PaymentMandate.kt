/*
 * Models one PayTo agreement as an immutable, Serializable value, with nested enums for its state,
 * account kind, payment frequency, purpose and who or what started an action. Every field is
 * nullable except id and state. Computed properties give debtor and linked-account names over the
 * raw account fields without storing anything extra. Two private lists and two State extension
 * functions sort states into pending and pending-but-not-expired by plain membership, so callers
 * test a mandate with mandate.state.isPending() and never list the states themselves.
 */
package au.com.valrevan.repository.payto.model

import au.com.valrevan.repository.payto.model.PaymentMandate.State.*
import java.io.Serializable
import java.math.BigDecimal
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetTime

/**
 * A PayTo agreement (payment mandate) as the app shows and acts on it, mapped from
 * PaymentMandateDto by PaymentMandateMapper. The debtor account is a BSB and account number for
 * BBAN agreements; ALIA agreements are paid from a PayID, whose linked account is payIdType (BSB)
 * and payId (account number).
 */
data class PaymentMandate(
    val id: String,
    val state: State,
    val initiatingPartyName: String?,
    val ultimateCreditor: String?,
    val shortDescription: String?,
    val description: String?,
    val debtorName: String?,
    val ultimateDebtorName: String?,
    val accountTypeCode: AccountType?,
    val accountIdentification: String?,
    val accountIdentificationIssuer: String?,
    val accountAliasTypeCode: String?,
    val accountAliasPartyIdentification: String?,
    val accountAliasIdentificationEncrypted: String?,
    val payId: String?,
    val payIdType: String?,
    val amount: BigDecimal?,
    val maxAmount: BigDecimal?,
    val firstAmount: BigDecimal?,
    val lastAmount: BigDecimal?,
    val frequencyCode: Frequency?,
    val atPointInTime: Int?,
    val paymentsPerPeriod: Int?,
    val startDate: Instant?,
    val endDate: Instant?,
    val nextPaymentDate: Instant?,
    val firstPaymentDate: LocalDate?,
    val lastPaymentDate: LocalDate?,
    val paymentNotExecutedBefore: OffsetTime?,
    val automaticExtensionIndicator: Boolean?,
    val purpose: Purpose?,
    val transferArrangement: String?,
    val debtorReference: String?,
    val oppInitiatedBy: OppInititatedBy?,
    val oppInitiatedName: String?,
    val oppSource: OppSource?,
    val actionedByMac: String?,
    val lastUpdated: Instant?,
    val transitionError: TransitionError?,
    val reasonError: ReasonError?,
    val pendingActionExpiry: Instant?,
    val pendingActionId: String?,
    val pendingChanges: PaymentMandatePendingChanges?,
) : Serializable {

    // Each of these getters returns its constructor field unchanged, with no fallback or
    // conversion, so a null raw field gives null here and the renamed view always matches what
    // equals, hashCode and copy see.
    val frequency: Frequency?
        get() = frequencyCode

    val debtorAccountType: AccountType?
        get() = accountTypeCode

    val debtorAccountIssuerId: String?
        get() = accountIdentificationIssuer

    val debtorAccountId: String?
        get() = accountIdentification

    val debtorAliasId: String?
        get() = accountAliasPartyIdentification

    val debtorAliasIdEncrypted: String?
        get() = accountAliasIdentificationEncrypted

    // The linked-account pair reads the PayID fields crosswise by name: the issuer comes from
    // payIdType and the account number from payId.
    val linkedAccountIssuerId: String?
        get() = payIdType

    val linkedAccountId: String?
        get() = payId

    /**
     * Where the agreement stands, from its status, the next status, whether the client must
     * authorise it and what the client did last.
     */
    enum class State {
        /**
         * Each name joins a base status (CREATED, ACTIVE or SUSPENDED) with an optional
         * REQUIRE_AUTH or PENDING_ suffix; all 13 PENDING_ entries appear in PENDING_STATES below,
         * while the REQUIRE_AUTH, plain, CANCELLED and UNKNOWN entries appear in neither list.
         */
        CREATED_REQUIRE_AUTH,
        CREATED_PENDING_AUTHED,
        CREATED_PENDING_DECLINED,
        CREATED_PENDING_EXPIRED,
        ACTIVE,
        ACTIVE_REQUIRE_AUTH,
        ACTIVE_PENDING_AUTHED,
        ACTIVE_PENDING_DECLINED,
        ACTIVE_PENDING_SUSPEND,
        ACTIVE_PENDING_CANCEL,
        ACTIVE_PENDING_AMEND,
        SUSPENDED,
        SUSPENDED_REQUIRE_AUTH,
        SUSPENDED_PENDING_AUTHED,
        SUSPENDED_PENDING_DECLINED,
        SUSPENDED_PENDING_CANCEL,
        SUSPENDED_PENDING_ACTIVE,
        SUSPENDED_PENDING_AMEND,
        CANCELLED,
        UNKNOWN
    }

    enum class AccountType {
        BBAN,
        ALIA
    }

    enum class Frequency {
        INTRADAY,
        DAILY,
        WEEKLY,
        FORTNIGHTLY,
        MONTHLY,
        QUARTERLY,
        HALF_YEARLY,
        YEARLY,
        ADHOC
    }

    enum class Purpose {
        GOVT,
        MORT,
        LOAN,
        SALA,
        RETL,
        DEPD,
        PENS,
        PERS,
        UTIL,
        TAXS,
        GAMP,
        OTHR
    }

    enum class OppInititatedBy {
        CLIENT,
        VALREVAN,
        DEBTOR,
        INITIATOR
    }

    enum class OppSource {
        SALESFORCE,
        E_AND_M_BANKING
    }
}

/**
 * Lists the 13 states whose names carry PENDING; a pending state added to the enum must be added
 * here too, or isPending returns false for it.
 */
private val PENDING_STATES = listOf(
        CREATED_PENDING_AUTHED,
        CREATED_PENDING_DECLINED,
        CREATED_PENDING_EXPIRED,
        ACTIVE_PENDING_AUTHED,
        ACTIVE_PENDING_DECLINED,
        ACTIVE_PENDING_SUSPEND,
        ACTIVE_PENDING_CANCEL,
        ACTIVE_PENDING_AMEND,
        SUSPENDED_PENDING_AUTHED,
        SUSPENDED_PENDING_DECLINED,
        SUSPENDED_PENDING_CANCEL,
        SUSPENDED_PENDING_ACTIVE,
        SUSPENDED_PENDING_AMEND,
)

/**
 * The same list without CREATED_PENDING_EXPIRED, 12 entries, so that state counts as pending for
 * isPending but not for isPendingNotExpired.
 */
private val PENDING_NOT_EXPIRED_STATES = listOf(
        CREATED_PENDING_AUTHED,
        CREATED_PENDING_DECLINED,
        ACTIVE_PENDING_AUTHED,
        ACTIVE_PENDING_DECLINED,
        ACTIVE_PENDING_SUSPEND,
        ACTIVE_PENDING_CANCEL,
        ACTIVE_PENDING_AMEND,
        SUSPENDED_PENDING_AUTHED,
        SUSPENDED_PENDING_DECLINED,
        SUSPENDED_PENDING_CANCEL,
        SUSPENDED_PENDING_ACTIVE,
        SUSPENDED_PENDING_AMEND,
)

/**
 * Scans the list in order; for example ACTIVE_PENDING_CANCEL gives true, while ACTIVE_REQUIRE_AUTH
 * and UNKNOWN give false.
 */
fun PaymentMandate.State.isPending(): Boolean = PENDING_STATES.contains(this)

/**
 * Gives the same answer as isPending for every state but CREATED_PENDING_EXPIRED, which returns
 * false here.
 */
fun PaymentMandate.State.isPendingNotExpired(): Boolean =
        PENDING_NOT_EXPIRED_STATES.contains(this)
