/*
 * Describes one account row in the profile list with an email toggle switch, mirroring the address
 * toggle row but adding email, hint and product code. onCreateViewHolder builds a
 * ProfileAccountEmailToggleViewHolder. onBindViewHolder fills it in order: name and number text
 * with the edit flag, switch state, switch enablement, then the email block. Every property is
 * val, so toggling the switch means building a new item, and equals and hashCode report that item
 * as different when switchChecked changes.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.user.profile.view.holder.ProfileAccountEmailToggleViewHolder
import com.valrevan.service.api.account.analytics.ProductComboType

class ProfileAccountEmailToggleItem(
    val accountId: String,
    val mAccountName: String?,
    val productComboType: ProductComboType?,
    val mBsbAccountNumber: String?,
    val mWarningMessage: String?,
    val email: String?,
    val source: String?,
    val switchChecked: Boolean,
    val switchEnabled: Boolean,
    val canEditEmail: Boolean,
    val hint: String?,
    val productCode: String?,
    val isLivechatSupported: Boolean,
    val account: Account?
) : BaseItem<String, ProfileAccountEmailToggleViewHolder>(accountId) {

    /**
     * The id is the Int hash of the class simple name joined with the base item value, widened to
     * Long. The class-name prefix keeps it apart from the other profile item types built on the
     * same key.
     */
    override fun getId() = (ProfileAccountEmailToggleItem::class.java.simpleName + item).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ProfileAccountEmailToggleViewHolder {
        return ProfileAccountEmailToggleViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: ProfileAccountEmailToggleViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Unlike the address row, a null mAccountName does not throw here: both it and a null
        // mBsbAccountNumber fall back to EMPTY. canEditEmail takes the slot where the address row
        // passes its editable flag.
        holder.setContent(
            mAccountName ?: EMPTY,
            mBsbAccountNumber ?: EMPTY,
            canEditEmail,
            itemAdapterListener
        )
        holder.setSwitch(switchChecked)
        holder.setSwitchEnabled(switchEnabled)
        // The warning message, email and hint go in together, and any of them may be null; how a
        // null is shown is left to the holder.
        holder.setEmail(mWarningMessage, email, hint)
    }

    /**
     * Compares super state and every field except switchEnabled and canEditEmail. Items that
     * differ only in whether the switch is usable or the email is editable therefore count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProfileAccountEmailToggleItem) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (accountId != other.accountId) {
            return false
        }
        if (mAccountName != other.mAccountName) {
            return false
        }
        if (productComboType != other.productComboType) {
            return false
        }
        if (mBsbAccountNumber != other.mBsbAccountNumber) {
            return false
        }
        if (mWarningMessage != other.mWarningMessage) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (source != other.source) {
            return false
        }
        if (switchChecked != other.switchChecked) {
            return false
        }
        if (hint != other.hint) {
            return false
        }
        if (productCode != other.productCode) {
            return false
        }
        if (isLivechatSupported != other.isLivechatSupported) {
            return false
        }
        if (account != other.account) {
            return false
        }
        return true
    }

    /**
     * Uses exactly the fields equals uses, each as 31 * result + hash, with 0 for null. For
     * example, a null hint leaves result at 31 times its previous value.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + (mAccountName?.hashCode() ?: 0)
        result = 31 * result + (productComboType?.hashCode() ?: 0)
        result = 31 * result + (mBsbAccountNumber?.hashCode() ?: 0)
        result = 31 * result + (mWarningMessage?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + switchChecked.hashCode()
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (productCode?.hashCode() ?: 0)
        result = 31 * result + isLivechatSupported.hashCode()
        result = 31 * result + (account?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val EMPTY = ""
    }
}
