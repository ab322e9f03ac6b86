/*
 * Models a saved payment recipient that Gson fills from JSON; the display getters switch on
 * paymentType and recognise only "bpay", "npp" and "funds_transfer", returning null for any other
 * type. The Payable overrides turn the raw fields into display text, and the balance-related
 * members are fixed at false or null. Equality and hashing cover every serialised field, and the
 * copy extension in PayeeKt rebuilds an instance field by field.
 */
package au.com.valrevan.repository.payment.model

import com.google.gson.annotations.SerializedName
import app.address2.toTitleCase
import java.math.BigDecimal
import app.core.BsbFormatter
import formatting.TextSanitizer.sanitize

class Payee : Payable {

    /**
     * The SerializedName keys, not the property names, fix the JSON shape, so renaming a property
     * is harmless but changing a key stops Gson from filling that field from existing JSON.
     */
    @SerializedName("mBsb")
    override var bsb: String? = null

    @SerializedName("mBillerCode")
    override var billerCode: String? = null

    @SerializedName("mReference")
    override var reference: String? = null

    @SerializedName("mDescription")
    override var description: String? = null

    @SerializedName("mShortName")
    override var shortName: String? = null

    @SerializedName("mId")
    var id: String? = null

    // Gson can leave the stored value null; reading paymentType requires it to be set
    @SerializedName("mPaymentType")
    private var paymentTypeValue: String? = "not_set"

    /**
     * The default "not_set" matches none of the recognised types, so a new Payee returns null from
     * every name getter until a type is assigned; isPayeeTypeBpay, equals and hashCode read the
     * backing field directly and do not throw when it is null.
     */
    override var paymentType: String
        get() = paymentTypeValue!!
        set(value) {
            paymentTypeValue = value
        }

    @SerializedName("mAccountNumber")
    var accountNumber: String? = null

    @SerializedName("mAccountName")
    var accountName: String? = null

    @SerializedName("mFrequency")
    var frequency: Int = 0

    @SerializedName("mFavourite")
    var favourite: Boolean? = null

    @SerializedName("mNickName")
    var nickname: String? = null

    @SerializedName("payId")
    override var payId: String? = null

    @SerializedName("payIdName")
    override var payIdName: String? = null

    @SerializedName("payIdType")
    override var payIdType: String? = null

    @SerializedName("warning")
    var warning: String? = null

    @SerializedName("matchResult")
    var matchResult: String? = null

    @SerializedName("showViewWarning")
    override var showViewWarning: Boolean? = null

    @SerializedName("showLookupWarning")
    override var showLookupWarning: Boolean? = null

    @SerializedName("copStatus")
    override var copStatus: String? = null

    /**
     * A null id becomes the empty string, so two payees without an id share the same payableId.
     */
    override val payableId: String
        get() = id.orEmpty()

    /**
     * For bpay, a non-empty description wins, then a non-empty shortName in title case, else the
     * empty string; npp and funds_transfer return their name fields unchanged.
     */
    override val effectiveAccountName: String?
        get() = when (paymentType) {
            "bpay" -> if (!description.isNullOrEmpty()) description else if (!shortName.isNullOrEmpty()) shortName.toTitleCase() else ""
            "npp" -> payIdName
            "funds_transfer" -> accountName
            else -> null
        }

    override val formattedAccountNumber: String?
        get() = this.accountNumber

    /**
     * Only billerCode's nullness picks the branch: billerCode "1234" and reference "5678" give
     * "1234  |  5678", an empty billerCode still takes this branch, and a null reference prints as
     * the text null.
     */
    override fun formatBsbAccountNumber(): String = billerCode?.let {
        "$billerCode  |  $reference"
    } ?: "${BsbFormatter.formatBsb(bsb)}  |  ${formattedAccountNumber}"

    /**
     * Payees carry no balance, so these members are constant.
     */
    override val isNominatedAccount: Boolean
        get() = false

    override val effectiveAvailableBalance: BigDecimal?
        get() = null

    override val effectiveCurrentBalance: String?
        get() = null

    override val displayAvailableBalance: String?
        get() = null

    /**
     * Same choice as effectiveAccountName, except that for npp and funds_transfer a non-empty
     * nickname takes priority.
     */
    override val effectiveNickNameOrAccountName: String?
        get() = when (paymentType) {
            "bpay" -> if (!description.isNullOrEmpty()) description else if (!shortName.isNullOrEmpty()) shortName.toTitleCase() else ""
            "npp" -> if (!nickname.isNullOrEmpty()) nickname else payIdName
            "funds_transfer" -> if (!nickname.isNullOrEmpty()) nickname else accountName
            else -> null
        }

    /**
     * Passes description and nickname through sanitize; unlike the unfiltered getters, the bpay
     * branch tests shortName only for null, so an empty shortName is still title-cased, and a
     * sanitised description is not title-cased.
     */
    override val filteredEffectiveNickNameOrAccountName: String?
        get() = when (paymentType) {
            "bpay" -> if (description != null && description!!.length > 0) description!!.sanitize() else if (shortName != null) shortName.toTitleCase() else ""
            "npp" -> if (!nickname.isNullOrEmpty()) (nickname?.sanitize()).toTitleCase() else payIdName
            "funds_transfer" -> if (!nickname.isNullOrEmpty()) (nickname?.sanitize()).toTitleCase() else accountName.toTitleCase()
            else -> null
        }

    /**
     * Identical to the getter above except that the bpay description and the npp payIdName are
     * also title-cased.
     */
    override val filteredEffectiveNickNameOrAccountNameForSorting: String?
        get() = when (paymentType) {
            "bpay" -> if (description != null && description!!.length > 0) (description?.sanitize()).toTitleCase() else if (shortName != null) shortName.toTitleCase() else ""
            "npp" -> if (!nickname.isNullOrEmpty()) (nickname?.sanitize()).toTitleCase() else payIdName.toTitleCase()
            "funds_transfer" -> if (!nickname.isNullOrEmpty()) (nickname?.sanitize()).toTitleCase() else accountName.toTitleCase()
            else -> null
        }

    val isPayeeTypeBpay: Boolean
        get() = paymentTypeValue == "bpay"

    /**
     * True only when reference is null; an empty reference string does not count.
     */
    val isVariableCrnBpayPayee: Boolean
        get() = (isPayeeTypeBpay && reference == null)

    /**
     * Compares case-sensitively with each enum value, so null or text such as "match" gives null.
     */
    val matchResultType: PayeeMatchResult?
        get() {
            when {
                matchResult == PayeeMatchResult.MATCH.value -> return PayeeMatchResult.MATCH
                matchResult == PayeeMatchResult.CLOSE_MATCH.value -> return PayeeMatchResult.CLOSE_MATCH
                matchResult == PayeeMatchResult.NO_MATCH.value -> return PayeeMatchResult.NO_MATCH
            }
            return null
        }

    enum class PayeeMatchResult(val value: String) {
        MATCH("MATCH"),
        CLOSE_MATCH("CLOSE_MATCH"),
        NO_MATCH("NO_MATCH")
    }

    /**
     * Uses the backing paymentTypeValue, so payees with a null type compare without throwing; a
     * field added to the class must be added here and in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Payee) return false

        val payee = other as Payee?

        if (id != payee!!.id) return false
        if (paymentTypeValue != payee.paymentTypeValue) return false
        if (billerCode != payee.billerCode) return false
        if (reference != payee.reference) return false
        if (description != payee.description) return false
        if (bsb != payee.bsb) return false
        if (shortName != payee.shortName) return false
        if (accountNumber != payee.accountNumber) return false
        if (accountName != payee.accountName) return false
        if (frequency != payee.frequency) return false
        if (favourite != payee.favourite) return false
        if (nickname != payee.nickname) return false
        if (payId != payee.payId) return false
        if (payIdName != payee.payIdName) return false
        if (payIdType != payee.payIdType) return false
        if (matchResult != payee.matchResult) return false
        if (showViewWarning != payee.showViewWarning) return false
        if (showLookupWarning != payee.showLookupWarning) return false
        if (copStatus != payee.copStatus) return false
        if (warning != payee.warning) return false
        return true
    }

    /**
     * favourite contributes 1 only when true and -1 for both false and null, so those states hash
     * alike while comparing unequal, which the equals and hashCode contract allows.
     */
    override fun hashCode(): Int {
        var result: Int = id?.hashCode() ?: 0
        result = 31 * result + (paymentTypeValue?.hashCode() ?: 0)
        result = 31 * result + (billerCode?.hashCode() ?: 0)
        result = 31 * result + (reference?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (bsb?.hashCode() ?: 0)
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + frequency
        result = 31 * result + if (favourite == true) 1 else -1
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (payId?.hashCode() ?: 0)
        result = 31 * result + (payIdName?.hashCode() ?: 0)
        result = 31 * result + (payIdType?.hashCode() ?: 0)
        result = 31 * result + (warning?.hashCode() ?: 0)
        result = 31 * result + (matchResult?.hashCode() ?: 0)
        result = 31 * result + (showViewWarning?.hashCode() ?: 0)
        result = 31 * result + (showLookupWarning?.hashCode() ?: 0)
        result = 31 * result + (copStatus?.hashCode() ?: 0)
        return result
    }
}
