/*
 * Adapts a nominated account, made from a BSB and account number with a separately set name, to
 * the Payable interface. Each name-based getter returns the title-cased name from getAccountName.
 * The PayID, biller code, balance, reference, short name and description members are null.
 * formatBsbAccountNumber joins the formatted BSB and the raw account number for display.
 */
package au.com.valrevan.repository.accounts.model

import au.com.valrevan.repository.payment.model.Payable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import app.core.BsbFormatter
import app.util3.DateUtils

data class NominatedAccount(
        @field:SerializedName("mBsb") var mBsb: String? = null,
        @field:SerializedName("mAccountNumber") var accountNumber: String? = null) : Payable {
    /**
     * Holds the name as given; readers go through getAccountName, which title-cases it.
     */
    @SerializedName("mAccountName")
    private var accountName: String? = null
    override var showViewWarning: Boolean? = null
    override var showLookupWarning: Boolean? = null
    override var copStatus: String? = null
    override val payId: String? = null
    override val payIdName: String? = null
    override val payIdType: String? = null

    override val effectiveNickNameOrAccountName: String? get() = getAccountName()
    /**
     * Always true, so Payable consumers can tell this type apart from other payables.
     */
    override val isNominatedAccount: Boolean get() = true
    /**
     * let runs even on null, so toTitleCase also gets a null name.
     */
    fun getAccountName(): String? = accountName.let { DateUtils.toTitleCase(it) }
    fun setAccountName(accountName: String?) {
        this.accountName = accountName
    }

    override val effectiveAccountName: String?
        get() = getAccountName()
    /**
     * Always the fixed type funds_transfer, whatever the account's fields are.
     */
    override val paymentType: String
        get() = "funds_transfer"
    override val reference: String? get() = null
    override val shortName: String? get() = null
    override val description: String? get() = null
    /**
     * There is no payable id, so this is the empty string, not null.
     */
    override val payableId: String get() = ""
    override val filteredEffectiveNickNameOrAccountName: String?
        get() {
            return getAccountName()
        }

    override val effectiveCurrentBalance: String? get() = null
    override val effectiveAvailableBalance: BigDecimal? get() = null
    override val displayAvailableBalance: String? get() = null
    override val filteredEffectiveNickNameOrAccountNameForSorting: String?
        get() {
            return getAccountName()
        }

    override val billerCode: String? get() = null
    /**
     * No formatting is applied; the stored number is returned as is.
     */
    override val formattedAccountNumber: String? get() = accountNumber
    override val bsb: String? get() = mBsb

    fun setBsb(bsb: String?) {
        mBsb = bsb
    }

    /**
     * If formatBsb gives 123-456 and the number is 12345678, the result is 123-456  |  12345678. A
     * null account number appears as the text null.
     */
    override fun formatBsbAccountNumber(): String = "${BsbFormatter.formatBsb(bsb)}${SEPARATOR}${formattedAccountNumber}"

    companion object {
        const val SEPARATOR = "  |  "
    }
}
