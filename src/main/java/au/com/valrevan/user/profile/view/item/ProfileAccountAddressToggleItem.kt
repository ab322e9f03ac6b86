/*
 * Describes one account row in the profile list that pairs an address toggle switch with the
 * account's name, number and address details. The adapter creates a
 * ProfileAccountAddressToggleViewHolder through onCreateViewHolder. onBindViewHolder then pushes
 * this item's fields into it in a fixed order: text content, switch state, switch enablement, then
 * address details. switchChecked, editable and switchEnabled are var, so callers can change them
 * on the same instance before the next bind. equals and hashCode let list diffing tell changed
 * rows apart.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.user.profile.view.holder.ProfileAccountAddressToggleViewHolder
import com.valrevan.service.api.account.analytics.ProductComboType

class ProfileAccountAddressToggleItem(
    val accountId: String,
    val mAccountName: String?,
    val productComboType: ProductComboType?,
    val mBsbAccountNumber: String?,
    val mWarningMessage: String?,
    val mPendingAddress: String?,
    val mFullAddress: String?,
    val source: String?,
    var switchChecked: Boolean,
    var editable: Boolean = true,
    val isLivechatSupported: Boolean = false,
    val account: Account?,
    var switchEnabled: Boolean = true
) : BaseItem<String, ProfileAccountAddressToggleViewHolder>(accountId) {

    /**
     * The stable id is the Int hash of the class simple name joined with the base item value,
     * widened to Long. Because of that prefix it differs from the id of another item type holding
     * the same key, unless the two hashes collide.
     */
    override fun getId() = (ProfileAccountAddressToggleItem::class.java.simpleName + item).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ProfileAccountAddressToggleViewHolder {
        return ProfileAccountAddressToggleViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: ProfileAccountAddressToggleViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // mAccountName is force-unwrapped, so it must be non-null by bind time or this throws
        // NullPointerException. A null mBsbAccountNumber falls back to EMPTY instead.
        holder.setContent(
            mAccountName!!,
            mBsbAccountNumber ?: EMPTY,
            editable,
            itemAdapterListener
        )
        holder.setSwitch(switchChecked)
        holder.setSwitchEnabled(switchEnabled)
        holder.setAddressDetails(
            mWarningMessage,
            mPendingAddress,
            mFullAddress
        )
    }

    /**
     * Compares super state, then accountId, the text fields, source, switchChecked and editable.
     * productComboType, switchEnabled, isLivechatSupported and account are not compared, so items
     * differing only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProfileAccountAddressToggleItem) {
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
        if (mBsbAccountNumber != other.mBsbAccountNumber) {
            return false
        }
        if (mWarningMessage != other.mWarningMessage) {
            return false
        }
        if (mPendingAddress != other.mPendingAddress) {
            return false
        }
        if (mFullAddress != other.mFullAddress) {
            return false
        }
        if (source != other.source) {
            return false
        }
        if (switchChecked != other.switchChecked) {
            return false
        }
        if (editable != other.editable) {
            return false
        }
        return true
    }

    /**
     * Folds in the same fields equals checks, each as 31 * result + field hash, with null
     * contributing 0, so equal items get equal hashes. A true Boolean adds 1231 and a false one
     * adds 1237.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + (mAccountName?.hashCode() ?: 0)
        result = 31 * result + (mBsbAccountNumber?.hashCode() ?: 0)
        result = 31 * result + (mWarningMessage?.hashCode() ?: 0)
        result = 31 * result + (mPendingAddress?.hashCode() ?: 0)
        result = 31 * result + (mFullAddress?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + switchChecked.hashCode()
        result = 31 * result + editable.hashCode()
        return result
    }

    companion object {
        const val EMPTY = ""
    }
}
