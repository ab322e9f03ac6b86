/*
 * Models one account record that Gson fills from the JSON keys named in the @SerializedName
 * annotations. It carries a receipt timestamp from TimedResponse and implements Serializable, as
 * do its nested data classes. Nested enums each have a companion parse that turns loose text into
 * a constant and logs a wrapped exception instead of throwing. The outer class derives display
 * values from the nested parts: formatBalance picks a balance by product kind, and canTransact
 * reads the entitlement list. equals, hashCode and toString are written by hand over every
 * constructor field, timeReceived included, so two otherwise identical records received at
 * different times are unequal.
 */
package au.com.valrevan.repository.omnichannel.account

import accountutil.formatInterestAmount
import au.com.valrevan.repository.quabeza.model.FaDetailByFacility
import com.google.gson.annotations.SerializedName
import formatting.dashboardBalanceAsString
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import logging.Logger
import app.core.TimedResponse
import app.core.equalsIgnoreCaseNullable

/**
 * Every constructor parameter is nullable or defaulted, so a record with any JSON key missing
 * still builds; timeReceived starts at TimedResponse.now() at construction.
 */
class PriveTro(
    @SerializedName("resourceId")
    val resourceId: String? = null,
    @SerializedName("accountNumber")
    val accountNumber: String? = null,
    @SerializedName("bsbCode")
    val bsbCode: String? = null,
    @SerializedName("isOpen")
    val isOpen: Boolean? = null,
    @SerializedName("openDate")
    val openDate: String? = null,
    @SerializedName("accountName")
    val accountName: String? = null,
    @SerializedName("accountNameShort")
    val accountNameShort: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("status")
    val status: AccountStatus? = null,
    @SerializedName("product")
    val product: Product? = null,
    @SerializedName("permissions")
    val permissions: Permissions? = null,
    @SerializedName("position")
    val position: Position? = null,
    @SerializedName("facility")
    val facility: Facility? = null,
    @SerializedName("tfnAbnStatus")
    val tfnAbnStatus: TfnAbnStatusDetails? = null,
    @SerializedName("interest")
    val interest: Interest? = null,
    @SerializedName("loan")
    val loan: Loan? = null,
    @SerializedName("termDeposit")
    val termDeposit: OmniTermDeposit? = null,
    @SerializedName("nominatedAccounts")
    val nominatedAccounts: NominatedAccounts? = null,
    @SerializedName("entitlements")
    val entitlements: List<Entitlement>? = null,
    @SerializedName("timeReceived")
    override var timeReceived: Long = TimedResponse.now(),
) : TimedResponse(), Serializable {

    // Nested types implement Serializable because PriveTro does. A field whose type is not
    // Serializable would make Java serialisation of the account fail.
    data class Product(
        @SerializedName("productCode")
        val productCode: String?,
        @SerializedName("productType")
        val productType: String?,
        @SerializedName("productShortName")
        val productShortName: String?,
        @SerializedName("productSubCategory")
        val productSubCategory: ProductSubCategory?,
    ) : Serializable {
        /**
         * Replaces the generated data-class text with a fixed MboProduct label; anything that
         * matches log text sees that prefix, not the class name.
         */
        override fun toString() =
            "MboProduct(productCode=$productCode, productType=$productType, productShortName=$productShortName, productSubCategory=$productSubCategory)"
    }

    data class Position(
        @SerializedName("ledgerBalance")
        val ledgerBalance: BigDecimal?,
        @SerializedName("availableBalance")
        val availableBalance: BigDecimal?,
    ) : Serializable

    data class Facility(
        @SerializedName("resourceId")
        val resourceId: String? = null,
        @SerializedName("facilityNumber")
        val facilityNumber: String? = null,
        @SerializedName("facilityName")
        val facilityName: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("bbFacilityLimit")
        val bbFacilityLimit: BigDecimal? = null,
        @SerializedName("quabeZaCases")
        val quabeZaCases: List<FaDetailByFacility.QuabeZaCase>? = null,
    ) : Serializable {
        /**
         * Null when no limit was sent; otherwise the text comes from the dashboardBalanceAsString
         * extension.
         */
        fun getFormattedLimit() = bbFacilityLimit?.dashboardBalanceAsString

        override fun toString() =
            "MboFacility(resourceId=$resourceId, facilityNumber=$facilityNumber, facilityName=$facilityName, email=$email, bbFacilityLimit=$bbFacilityLimit, quabeZaCases=$quabeZaCases)"
    }

    data class TfnAbnStatusDetails(
        @SerializedName("status")
        val status: TfnAbnStatusId?,
    ) : Serializable {
        override fun toString() = "MboTfnAbnStatusDetails(status=$status)"
    }

    data class Interest(
        @SerializedName("depositRate")
        val depositRate: String? = null,
        @SerializedName("accruedCreditInterest")
        private val accruedCreditInterest: String? = null,
        @SerializedName("accruedDebitInterest")
        val accruedDebitInterest: String? = null,
    ) : Serializable {

        /**
         * Throws if the text is not a number, for example "abc", because toBigDecimal raises
         * NumberFormatException; the property is private, so callers reach it through this
         * function or the safe wrapper below.
         */
        fun formatAccruedCreditInterest() = accruedCreditInterest
            ?.toBigDecimal()?.formatInterestAmount()

        /**
         * Swallows any conversion failure from formatAccruedCreditInterest, logs it at debug level
         * and returns null, so a bad value hides the field rather than crashing.
         */
        fun getAccruedCreditInterest() = try {
            formatAccruedCreditInterest()
        } catch (e: Throwable) {
            Logger.d("accruedCreditInterest conversion error: $e")
            null
        }

        /**
         * Treats depositRate as a fraction and renders a two-decimal percentage: "0.0425" gives
         * 4.2500, then "4.25%"; "0.1" gives 10.0, which stripTrailingZeros turns to 1E+1, then
         * setScale gives 10.00 and toPlainString prints "10.00%" without exponent form. HALF_DOWN
         * rounds a tie downward, so "0.01235" becomes "1.23%" and "0.012351" becomes "1.24%".
         */
        fun formatInterestRatePercentage() = depositRate?.toBigDecimal()
            ?.times(100.toBigDecimal())?.stripTrailingZeros()?.setScale(2, RoundingMode.HALF_DOWN)?.toPlainString()
            ?.let { "$it%" }

        /**
         * Same pattern as getAccruedCreditInterest: a non-numeric rate is logged and yields null.
         */
        fun getInterestRatePercentage() = try {
            formatInterestRatePercentage()
        } catch (e: Throwable) {
            Logger.d("getInterestRatePercentage conversion error: $e")
            null
        }

        override fun toString() =
            "MboInterest(depositRate=$depositRate, accruedCreditInterest=$accruedCreditInterest, accruedDebitInterest=$accruedDebitInterest)"
    }

    data class NominatedAccount(
        @SerializedName("number")
        val number: String? = null,
        @SerializedName("bsb")
        val bsb: String? = null,
        @SerializedName("name")
        val name: String? = null,
    ) : Serializable {
        override fun toString() = "MboNominatedAccount(number=$number, bsb=$bsb, name=$name)"
    }

    // parse matches the constant names, not the description text shown to users.
    enum class TfnAbnStatusId(val description: String) : Serializable {
        STANDARD_WHT_RATES("TFN/ABN Not Lodged or Incorrect"),
        NO_WHT_OR_NRWHT("TFN/ABN Lodged or Not Required"),
        NON_RESIDENT_WHT_RATES("TFN/ABN Exempt - Non Resident"),
        CHILD_WHT_RATES("TFN/ABN Exempt - Child")
        ;

        companion object {
            /**
             * Blank or null input returns null without logging. Other input is trimmed and
             * upper-cased with Locale.ROOT, so the device locale cannot change the letters: "
             * child_wht_rates " gives CHILD_WHT_RATES. Text that names no constant makes valueOf
             * throw IllegalArgumentException, which is logged as CannotFindTfnAbnStatusIdException
             * and yields null.
             */
            fun parse(value: String?) = try {
                if (value.isNullOrBlank()) {
                    null
                } else {
                    valueOf(value.trim().uppercase(Locale.ROOT))
                }
            } catch (e: Throwable) {
                val error = CannotFindTfnAbnStatusIdException("Cannot find TfnAbnStatusId for value:$value", e)
                Logger.e(error)
                null
            }
        }
    }

    data class AccountStatus(
        @SerializedName("value") val value: String? = null,
        @SerializedName("sourceValue") val sourceValue: String? = null,
    ) : Serializable {
        /**
         * Reads only value; sourceValue plays no part in the derived state.
         */
        fun toAccountState() = AccountState.parse(value)

        override fun toString() = "PriveTroStatus(value=$value, sourceValue=$sourceValue)"
    }

    // Matched on omniChannelValue rather than the constant name, and unlike the other enums here
    // it does not implement Serializable.
    enum class AccountState(val omniChannelValue: String, val description: String) {
        OPEN("OPEN", "Account is open"),
        CLOSED("CLOSED", "Account is closed"),
        ;

        companion object {
            fun parse(value: String?) = try {
                if (value.isNullOrBlank()) {
                    null
                } else {
                    // An unmatched value gives null through firstOrNull rather than an exception.
                    // The comparison result is nullable and is tested against true. The input is
                    // not trimmed here, unlike the other parsers.
                    values().firstOrNull { equalsIgnoreCaseNullable(it.omniChannelValue, value) == true }
                }
            } catch (e: Throwable) {
                val error = CannotFindStatusValueException("Cannot find StatusValue for value:$value", e)
                Logger.e(error)
                null
            }
        }
    }

    // parse is the only parser here that falls back to a constant: unrecognised text becomes
    // UNKNOWN, while blank or null input still returns null.
    enum class ProductSubCategory(val description: String) : Serializable {
        INVESTMENT("At Call Investment"),
        LOANS("Loan"),
        REG_TRUST("Regulated Trust"),
        TERM_DEPOSIT("Term Deposit"),
        TRANSACTION("Business Banking"),
        UNKNOWN("Unknown"),
        ;

        /**
         * isLoanProduct relies on this check, and it steers formatBalance toward the ledger
         * balance.
         */
        fun isLoans() = this == LOANS
        fun isTermDeposit() = this == TERM_DEPOSIT

        companion object {
            fun parse(value: String?) = try {
                if (value.isNullOrBlank()) {
                    null
                } else {
                    valueOf(value.trim().uppercase(Locale.ROOT))
                }
            } catch (e: Throwable) {
                val error = CannotFindProductSubCategoryException("Cannot find productSubCategory for value:$value", e)
                Logger.e(error)
                // A value such as "mortgage" ends here: the failure is logged and the account is
                // classed as UNKNOWN, which counts as neither a loan nor a term deposit.
                UNKNOWN
            }
        }
    }

    enum class Entitlement {
        VIEW,
        TRANSACT,
        SINGLE_AUTH,
        DUAL_AUTH
        ;

        companion object {
            /**
             * Same trim and upper-case rule as the other parsers; unknown text is logged and
             * yields null.
             */
            fun parse(value: String?) = try {
                if (value.isNullOrBlank()) {
                    null
                } else {
                    valueOf(value.trim().uppercase(Locale.ROOT))
                }
            } catch (e: Throwable) {
                val error = CannotFindAccountEntitlementException("Cannot find TermDepositMaturityInstruction for value:$value", e)
                Logger.e(error)
                null
            }
        }
    }

    // The JSON key is expiryDate but the Kotlin name is contractualMaturityDate, so code must use
    // the Kotlin name and JSON must use the key.
    data class Loan(
        @SerializedName("expiryDate")
        val contractualMaturityDate: String?,
    ) : Serializable {
        override fun toString() = "MboLoan(contractualMaturityDate=$contractualMaturityDate)"
    }

    // Groups the nominated account for credit interest, the one for debit arrears interest, and a
    // full list; each may be absent independently.
    data class NominatedAccounts(
        @SerializedName("creditInterest")
        val creditInterest: NominatedAccount? = null,
        @SerializedName("drArrearsInterest")
        val drArrearsInterest: NominatedAccount? = null,
        @SerializedName("allNominatedAccounts")
        val allNominatedAccounts: List<NominatedAccount>? = null,
    ) : Serializable {
        override fun toString() =
            "MboNominatedAccounts(creditInterest=$creditInterest, drArrearsInterest=$drArrearsInterest, allNominatedAccounts=$allNominatedAccounts)"
    }

    // Uses the available balance unless the product is a loan and the caller did not ask for
    // available. Example: a loan with ledger -1000 and available 500 shows the ledger figure by
    // default and the available figure when preferAvailableBalance is true. A non-loan, or an
    // account with no product, always shows available. A missing position or a null chosen balance
    // gives an empty string.
    fun formatBalance(preferAvailableBalance: Boolean = false) =
        if (preferAvailableBalance || !isLoanProduct()) {
            position?.availableBalance
        } else {
            position?.ledgerBalance
        }?.let { it.dashboardBalanceAsString } ?: ""

    // A missing product or subcategory counts as not a loan.
    fun isLoanProduct() = product?.productSubCategory?.isLoans() ?: false

    // A missing entitlement list does not restrict transacting; an empty one grants nothing
    fun canTransact() =
        if (entitlements == null) {
            true
        } else {
            if (entitlements.isEmpty()) {
                false
            } else {
                // Any one of TRANSACT, SINGLE_AUTH or DUAL_AUTH is enough: [VIEW] gives false and
                // [VIEW, DUAL_AUTH] gives true. Permissions.isTransactable is not consulted.
                entitlements.any {
                    listOf(Entitlement.TRANSACT, Entitlement.SINGLE_AUTH, Entitlement.DUAL_AUTH).contains(it)
                }
            }
        }

    // These wrappers carry the original parse failure as their cause, so the logged error keeps
    // the underlying stack trace.
    class CannotFindProductSubCategoryException(message: String, e: Throwable) : Exception(message, e)
    class CannotFindStatusValueException(message: String, e: Throwable) : Exception(message, e)
    class CannotFindTfnAbnStatusIdException(message: String, e: Throwable) : Exception(message, e)
    class CannotFindSourceStatusValueException : Exception()
    class CannotFindAccountEntitlementException(message: String, e: Throwable) : Exception(message, e)

    // Holds the server's isTransactable flag as sent; null means it was absent.
    data class Permissions(
        @SerializedName("isTransactable")
        val isTransactable: Boolean? = null,
    ) : Serializable {
        override fun toString() = "MboPermissions(isTransactable=$isTransactable)"
    }

    // The REINVEST_NEW_TERM description holds a %s placeholder, so it needs formatting with the
    // term before display.
    enum class TermDepositMaturityInstruction(val description: String): Serializable {
        REINVEST_SAME_TERM("Reinvest for same term"),
        REINVEST_NEW_TERM("Reinvest for new term of %s"),
        MOVE_AT_CALL("Move to at call"),
        ;

        companion object {
            /**
             * Trimmed, upper-cased constant-name lookup; blank input returns null and unknown text
             * is logged, then returns null.
             */
            fun parse(value: String?) = try {
                if (value.isNullOrBlank()) {
                    null
                } else {
                    valueOf(value.trim().uppercase(Locale.ROOT))
                }
            } catch (e: Throwable) {
                val error = CannotFindTermDepositMaturityInstructionException("Cannot find TermDepositMaturityInstruction for value:$value", e)
                Logger.e(error)
                null
            }
        }
    }

    class CannotFindTermDepositMaturityInstructionException(message: String, e: Throwable) : Exception(message, e)

    // Compares every constructor field, timeReceived included; nested data classes compare by
    // value, and entitlements compare as ordered lists, so the same entitlements in another order
    // are unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriveTro) return false

        if (resourceId != other.resourceId) return false
        if (accountNumber != other.accountNumber) return false
        if (bsbCode != other.bsbCode) return false
        if (isOpen != other.isOpen) return false
        if (openDate != other.openDate) return false
        if (accountName != other.accountName) return false
        if (accountNameShort != other.accountNameShort) return false
        if (nickname != other.nickname) return false
        if (status != other.status) return false
        if (product != other.product) return false
        if (permissions != other.permissions) return false
        if (position != other.position) return false
        if (facility != other.facility) return false
        if (tfnAbnStatus != other.tfnAbnStatus) return false
        if (interest != other.interest) return false
        if (loan != other.loan) return false
        if (termDeposit != other.termDeposit) return false
        if (nominatedAccounts != other.nominatedAccounts) return false
        if (entitlements != other.entitlements) return false
        if (timeReceived != other.timeReceived) return false

        return true
    }

    // Must hash exactly the fields that equals compares. A field added to one must be added to the
    // other, or equal records could land in different hash buckets. Null fields contribute 0.
    override fun hashCode(): Int {
        var result = resourceId?.hashCode() ?: 0
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (bsbCode?.hashCode() ?: 0)
        result = 31 * result + (isOpen?.hashCode() ?: 0)
        result = 31 * result + (openDate?.hashCode() ?: 0)
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (accountNameShort?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (facility?.hashCode() ?: 0)
        result = 31 * result + (tfnAbnStatus?.hashCode() ?: 0)
        result = 31 * result + (interest?.hashCode() ?: 0)
        result = 31 * result + (loan?.hashCode() ?: 0)
        result = 31 * result + (termDeposit?.hashCode() ?: 0)
        result = 31 * result + (nominatedAccounts?.hashCode() ?: 0)
        result = 31 * result + (entitlements?.hashCode() ?: 0)
        result = 31 * result + timeReceived.hashCode()
        return result
    }

    // Lists all fields in constructor order; nested parts print through their own toString
    // overrides.
    override fun toString(): String {
        return "PriveTro(" +
                "resourceId=$resourceId, " +
                "accountNumber=$accountNumber, " +
                "bsbCode=$bsbCode, " +
                "isOpen=$isOpen, " +
                "openDate=$openDate, " +
                "accountName=$accountName, " +
                "accountNameShort=$accountNameShort, " +
                "nickname=$nickname, " +
                "status=$status, " +
                "product=$product, " +
                "permissions=$permissions, " +
                "position=$position, " +
                "facility=$facility, " +
                "tfnAbnStatus=$tfnAbnStatus, " +
                "interest=$interest, " +
                "loan=$loan, " +
                "termDeposit=$termDeposit, " +
                "nominatedAccounts=$nominatedAccounts, " +
                "entitlements=$entitlements, " +
                "timeReceived=$timeReceived" +
                ")"
    }
}
