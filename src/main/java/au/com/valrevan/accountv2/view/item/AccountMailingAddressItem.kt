/*
 * Describes one account's mailing address row in a recycler list with sticky group headers.
 * Binding pushes the account name and number, the warning and address text with its visibility
 * flag, and the editable flag into an AccountMailingAddressViewHolder. Items sharing a groupName
 * share a header id, and the header holder renders that name. getId derives a stable id from the
 * class name and the id.
 */
package au.com.valrevan.accountv2.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.accountv2.view.viewholder.AccountMailingAddressViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.user.model.Address
import androidx.recyclerview.widget.RecyclerView
import com.valrevan.service.api.account.analytics.ProductComboType

open class AccountMailingAddressItem(
    val id: String,
    val accountName: String?,
    val productComboType: ProductComboType? = null,
    val bsbAccountNumber: String?,
    val warningMessage: String?,
    val fullAddress: String?,
    val source: String?,
    val address: Address?,
    private val isOnLineAccount: Boolean = false,
    var editable: Boolean = false,
    var showAddress: Boolean = true,
    val groupName: String? = null,
    val isLivechatSupported : Boolean = false,
    val facility: Facility? = null,
) : BaseItem<String, AccountMailingAddressViewHolder>(id), StickyItem {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AccountMailingAddressViewHolder {
        return AccountMailingAddressViewHolder(layoutInflater, parent)
    }

    /**
     * Binding order is content and listener first, then address details, then the editable state.
     * A null account number is shown as the empty string.
     */
    override fun onBindViewHolder(holder: AccountMailingAddressViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(accountName, bsbAccountNumber ?: EMPTY, itemAdapterListener)
        holder.setAddressDetails(warningMessage, fullAddress, showAddress)
        holder.setEditable(editable)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountMailingAddressItem) return false
        // The base item equality and every listed field must all match. productComboType and
        // isLivechatSupported are not compared, so items that differ only in those count as equal.
        if (!super.equals(other)) return false

        if (id != other.id) return false
        if (accountName != other.accountName) return false
        if (bsbAccountNumber != other.bsbAccountNumber) return false
        if (warningMessage != other.warningMessage) return false
        if (fullAddress != other.fullAddress) return false
        if (source != other.source) return false
        if (address != other.address) return false
        if (isOnLineAccount != other.isOnLineAccount) return false
        if (editable != other.editable) return false
        if (showAddress != other.showAddress) return false
        if (groupName != other.groupName) return false
        if (facility != other.facility) return false

        return true
    }

    /**
     * Uses the same fields as equals with the 31-multiplier scheme, and null fields add 0, so
     * equal items hash equally.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (bsbAccountNumber?.hashCode() ?: 0)
        result = 31 * result + (warningMessage?.hashCode() ?: 0)
        result = 31 * result + (fullAddress?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + isOnLineAccount.hashCode()
        result = 31 * result + editable.hashCode()
        result = 31 * result + showAddress.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (facility?.hashCode() ?: 0)
        return result
    }

    /**
     * Items with the same groupName get the same header id and so group under one header. A null
     * groupName maps to 0L.
     */
    override fun getHeaderId(): Long {
        return groupName?.hashCode()?.toLong() ?: 0L
    }


    /**
     * The header holder must be a StickHeaderViewHolder, or the cast throws.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

    val accountId: String
        get() = id

    /**
     * Hashes the runtime class name joined with the id string; for example, id "42" hashes
     * "AccountMailingAddressItem42". A subclass gets a different id for the same account.
     */
    override fun getId(): Long {
        return "${javaClass.simpleName}${item}".hashCode().toLong()
    }

    companion object {
        const val EMPTY = ""
    }
}
