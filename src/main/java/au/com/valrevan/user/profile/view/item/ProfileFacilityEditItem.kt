/*
 * Represents an editable facility account row. The item holds display text and an account,
 * facility, address and detail objects, and binds through ProfileFacilityEditViewHolder. On bind,
 * canEdit and the mutable toBeEdited flag decide the row's opacity and whether the edit icon
 * shows. The image is then chosen from canEdit alone. equals and hashCode use a shared subset of
 * the fields.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.user.profile.view.holder.ProfileFacilityEditViewHolder

class ProfileFacilityEditItem(
    val mId: String,
    val mAccountName: String,
    val mBsbAccountNumber: String,
    val source: String?,
    val address: Address?,
    val canEdit: Boolean,
    var toBeEdited: Boolean = true,
    val productCode: String?,
    val addressEntity: FacilityToAccountList?,
    val isLivechatSupported :Boolean,
    val account: Account?,
    val facility: Facility?,
    val accountDetails: AccountDetails,
    val email : String? = null
) : BaseItem<String, ProfileFacilityEditViewHolder>(mId) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ProfileFacilityEditViewHolder {
        return ProfileFacilityEditViewHolder(layoutInflater, parent)
    }

    /**
     * When canEdit and toBeEdited are both true, the opacity is 1 and the icon shows. When canEdit
     * is true but toBeEdited is false, the row dims to 0.3 and the icon is hidden. When canEdit is
     * false, the opacity is 1 and the icon still shows.
     */
    override fun onBindViewHolder(holder: ProfileFacilityEditViewHolder, itemAdapterListener: ItemAdapterListener) {
        var showEditIcon = true
        if (canEdit) {
            if (toBeEdited) {
                holder.setEditableOpacity(1f)
            } else {
                showEditIcon = false
                holder.setEditableOpacity(0.3f)
            }
        } else {
            holder.setEditableOpacity(1f)
        }
        holder.setContent(mAccountName, mBsbAccountNumber, itemAdapterListener, showEditIcon)
        holder.setImage(canEdit)
    }

    /**
     * The id is built from the class simple name plus the base item value. Items of other classes
     * made from the same mId therefore get different ids.
     */
    override fun getId(): Long = "${ProfileFacilityEditItem::class.java.simpleName}$item".hashCode().toLong()

    /**
     * addressEntity, accountDetails and email are left out of the comparison, so items that differ
     * only in those fields count as equal. toBeEdited is mutable and still compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileFacilityEditItem) return false
        if (!super.equals(other)) return false
        if (mId != other.mId) return false
        if (mAccountName != other.mAccountName) return false
        if (mBsbAccountNumber != other.mBsbAccountNumber) return false
        if (source != other.source) return false
        if (address != other.address) return false
        if (canEdit != other.canEdit) return false
        if (productCode != other.productCode) return false
        if (account != other.account) return false
        if (facility != other.facility) return false
        if (isLivechatSupported != other.isLivechatSupported) return false
        return toBeEdited == other.toBeEdited
    }

    /**
     * Mixes exactly the fields equals compares, which keeps equal items hashing alike. Changing
     * toBeEdited changes the result.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mId.hashCode()
        result = 31 * result + mAccountName.hashCode()
        result = 31 * result + mBsbAccountNumber.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + canEdit.hashCode()
        result = 31 * result + (productCode?.hashCode() ?: 0)
        result = 31 * result + (account?.hashCode() ?: 0)
        result = 31 * result + (facility?.hashCode() ?: 0)
        result = 31 * result + isLivechatSupported.hashCode()
        result = 31 * result + toBeEdited.hashCode()
        return result
    }
}
