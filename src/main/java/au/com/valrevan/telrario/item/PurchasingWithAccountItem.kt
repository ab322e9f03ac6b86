/*
 * A row item that shows an account for a purchase: title, account name, formatted number, an
 * optional label and value, and two display flags. Every instance wraps the same constant string,
 * so the base comparison never tells two rows apart. Equality and hashing therefore also check
 * each field. The id depends only on the title.
 */
package au.com.valrevan.telrario.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.holder.PurchasingWithAccountViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener

class PurchasingWithAccountItem(
    val title: String,
    val accountName: String,
    val formattedBsbAccountNumber: String,
    val textLabel: String? = null,
    val textValue: String? = null,
    val showCanEdit: Boolean = true,
    val cashbackAccount: Boolean = false,
) :
    BaseItem<String, PurchasingWithAccountViewHolder>(TAG) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasingWithAccountItem) return false
        // The base check only compares the constant TAG. Every field is then compared, so a change
        // to any shown value makes two rows unequal.
        if (!super.equals(other)) return false

        if (title != other.title) return false
        if (accountName != other.accountName) return false
        if (showCanEdit != other.showCanEdit) return false
        if (formattedBsbAccountNumber != other.formattedBsbAccountNumber) return false
        if (textLabel != other.textLabel) return false
        if (textValue != other.textValue) return false
        return cashbackAccount == other.cashbackAccount
    }

    /**
     * The title alone separates ids. A row whose other fields change keeps its id, and two rows
     * with the same title share one.
     */
    override fun getId(): Long = (TAG + title).hashCode().toLong()

    /**
     * Every field compared in equals is mixed in with factor 31, keeping hashCode consistent with
     * equals. Null label or value contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + showCanEdit.hashCode()
        result = 31 * result + formattedBsbAccountNumber.hashCode()
        result = 31 * result + (textLabel?.hashCode() ?: 0)
        result = 31 * result + (textValue?.hashCode() ?: 0)
        result = 31 * result + cashbackAccount.hashCode()
        return result
    }

    /**
     * The holder receives the listener along with the item, unlike the header item's binding.
     */
    override fun onBindViewHolder(holder: PurchasingWithAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        PurchasingWithAccountViewHolder(layoutInflater, parent)

    companion object {
        const val TAG = "PurchasingWithAccountItem"
    }
}
