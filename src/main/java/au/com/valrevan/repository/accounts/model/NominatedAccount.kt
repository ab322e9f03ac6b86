package au.com.valrevan.repository.accounts.model

import au.com.valrevan.repository.payment.model.Payable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import app.core.BsbFormatter
import app.util3.DateUtils

/**
 * The BSB property is named mBsb so its generated getter doesn't clash with the getBsb() override.
 */
data class NominatedAccount(
        @field:SerializedName("mBsb") var mBsb: String? = null,
        @field:SerializedName("mAccountNumber") var accountNumber: String? = null) : Payable {
    @SerializedName("mAccountName")
    private var accountName: String? = null
    /**
     * Warning flags and copStatus stay null until set through the Payable setters; the payId
     * fields have no setters here.
     */
    private var showViewWarning: Boolean? = null
    private var showLookupWarning: Boolean? = null
    private var copStatus: String? = null
    private var payId: String? = null
    private var payIdName: String? = null
    private var payIdType: String? = null

    override fun getEffectiveNickNameOrAccountName(): String? = getAccountName()
    override fun isNominatedAccount(): Boolean = true
    /**
     * accountName.let without ?. hands null to toTitleCase as well; the stored name stays raw and
     * is title-cased on every read.
     */
    fun getAccountName(): String? = accountName.let { DateUtils.toTitleCase(it) }
    fun setAccountName(accountName: String?) {
        this.accountName = accountName
    }

    override val effectiveAccountName: String?
        get() = getAccountName()
    /**
     * Every nominated account is paid as a funds transfer; reference, biller code and other payee
     * identifiers are always null.
     */
    override val paymentType: String
        get() = "funds_transfer"
    override fun getReference(): String? = null
    override fun getShortName(): String? = null
    override fun getDescription(): String? = null
    override fun getPayableId(): String? = null
    override fun getFilteredEffectiveNickNameOrAccountName(): String? {
        return getAccountName()
    }

    override fun getEffectiveCurrentBalance(): String? = null
    override fun getEffectiveAvailableBalance(): BigDecimal? = null
    override fun getDisplayAvailableBalance(): String? = null
    override fun getFilteredEffectiveNickNameOrAccountNameForSorting(): String? {
        return getAccountName()
    }

    override fun getShowViewWarning(): Boolean? = showViewWarning
    override fun getShowLookupWarning(): Boolean? = showLookupWarning
    override fun getBillerCode(): String? = null
    /**
     * Returns the account number exactly as stored, without formatting.
     */
    override fun getFormattedAccountNumber(): String? = accountNumber
    override fun getBsb(): String? = mBsb
    override fun getPayId(): String? = payId
    override fun getPayIdName(): String? = payIdName
    override fun getPayIdType(): String? = payIdType
    override fun setShowViewWarning(showViewWarning: Boolean?) {
        this.showViewWarning = showViewWarning
    }

    override fun setShowLookupWarning(showLookupWarning: Boolean?) {
        this.showLookupWarning = showLookupWarning
    }

    override fun getCopStatus(): String? = copStatus
    override fun setCopStatus(copStatus: String?) {
        this.copStatus = copStatus
    }

    fun setBsb(bsb: String?) {
        mBsb = bsb
    }

    /**
     * A null BSB or account number is rendered by the template as the text null, joined by
     * SEPARATOR.
     */
    override fun formatBsbAccountNumber(): String = "${BsbFormatter.formatBsb(getBsb())}${SEPARATOR}${getFormattedAccountNumber()}"

    companion object {
        const val SEPARATOR = "  |  "
    }
}
