/*
 * Represents one account row with a toggle switch in a profile list. The view holder is created on
 * demand, and binding pushes the name, the number and the switch's checked and enabled states into
 * it. Equality and hashing cover every constructor value plus the base item, so two items built
 * from identical data compare equal.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.ProfileFacilityHeaderToggleViewHolder

class ProfileFacilityHeaderToggleItem(
    private val mId: String,
    private val mAccountName: String?,
    private val mBsbAccountNumber: String?,
    private val mIsOnLineAccount: Boolean,
    val associatedFacilityAccounts: List<String> = ArrayList(),
    private var switchChecked: Boolean = false,
    private val switchEnabled: Boolean = true
) : BaseItem<String, ProfileFacilityHeaderToggleViewHolder>(mId) {

    val accountId: String
        get() = mId

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ProfileFacilityHeaderToggleViewHolder {
        return ProfileFacilityHeaderToggleViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ProfileFacilityHeaderToggleViewHolder,
                                  itemAdapterListener: ItemAdapterListener) {
        // A null name or number becomes an empty string, so the holder never receives null text.
        holder.setContent(mAccountName.orEmpty(), mBsbAccountNumber.orEmpty(), itemAdapterListener)
        holder.setSwitchChecked(switchChecked)
        holder.setSwitchEnabled(switchEnabled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProfileFacilityHeaderToggleItem) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (mId != other.mId) {
            return false
        }
        if (mAccountName != other.mAccountName) {
            return false
        }
        if (mBsbAccountNumber != other.mBsbAccountNumber) {
            return false
        }
        // The online flag and the associated account list are not bound to the view here, yet they
        // still decide equality.
        if (mIsOnLineAccount != other.mIsOnLineAccount) {
            return false
        }
        if (associatedFacilityAccounts != other.associatedFacilityAccounts) {
            return false
        }
        if (switchChecked != other.switchChecked) {
            return false
        }
        if (switchEnabled != other.switchEnabled) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mId.hashCode()
        result = 31 * result + (mAccountName?.hashCode() ?: 0)
        result = 31 * result + (mBsbAccountNumber?.hashCode() ?: 0)
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so flipping any flag
        // changes the result.
        result = 31 * result + mIsOnLineAccount.hashCode()
        result = 31 * result + associatedFacilityAccounts.hashCode()
        result = 31 * result + switchChecked.hashCode()
        result = 31 * result + switchEnabled.hashCode()
        return result
    }

    override fun getId(): Long {
        // Joins the class simple name and the base item's value, hashes the text as a String and
        // widens it to Long, so only 32 bits vary and equal values give equal ids.
        return (ProfileFacilityHeaderToggleItem::class.java.simpleName + item).hashCode().toLong()
    }
}
