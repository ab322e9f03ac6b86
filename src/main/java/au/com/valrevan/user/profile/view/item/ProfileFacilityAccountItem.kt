/*
 * Shows one facility account row. The item keeps an id, an account name, an account number text
 * and a divider flag. It creates its view holder and, on bind, pushes the text and the divider
 * visibility into that holder. The id goes to the base item and into the stable id. equals and
 * hashCode compare all four fields, so a change to any of them makes the items differ.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.ProfileFacilityAccountViewHolder

class ProfileFacilityAccountItem(
    private val mId: String,
    private val mAccountName: String?,
    private val mBsbAccountNumber: String?,
    private val mShowBottomDivider: Boolean
) : BaseItem<String, ProfileFacilityAccountViewHolder>(mId) {
    companion object {
        const val EMPTY = ""
    }

    val accountId: String
        get() = mId

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ProfileFacilityAccountViewHolder {
        return ProfileFacilityAccountViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ProfileFacilityAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The account name must be non-null by bind time or the !! throws; a null number is passed
        // on as EMPTY instead.
        holder.setContent(mAccountName!!, mBsbAccountNumber ?: EMPTY)
        holder.setVisibilityBottomDivider(mShowBottomDivider)
    }

    /**
     * Prefixing the simple class name keeps ids apart when different item classes are built from
     * the same value, barring hash collisions. The Int hash is widened to Long with its sign kept.
     */
    override fun getId(): Long = "${ProfileFacilityAccountItem::class.java.simpleName}$item".hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileFacilityAccountItem) return false
        if (!super.equals(other)) return false
        if (mId != other.mId) return false
        if (mAccountName != other.mAccountName) return false
        if (mBsbAccountNumber != other.mBsbAccountNumber) return false
        return mShowBottomDivider == other.mShowBottomDivider
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mId.hashCode()
        result = 31 * result + (mAccountName?.hashCode() ?: 0)
        result = 31 * result + (mBsbAccountNumber?.hashCode() ?: 0)
        result = 31 * result + mShowBottomDivider.hashCode()
        return result
    }
}
