/*
 * Describes one editable account row in the profile list that is drawn with Compose rather than an
 * inflated view. It carries the account's display text, address, email and edit flags.
 * onBindViewHolder hands a subset of these, plus the adapter listener and the adapter position, to
 * ProfileAccountEditView through the holder's setMqContent. All properties are read-only, so a
 * changed row needs a new instance, and equals and hashCode decide whether list diffing treats it
 * as changed.
 */
package au.com.valrevan.user.profile.view.item

import app.profile3.ProfileAccountEditView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.account.analytics.ProductComboType

class ProfileAccountEditItem(
    private val id: String,
    val accountName: String?,
    val productComboType: ProductComboType?,
    val bsbAccountNumber: String?,
    val warningMessage: String?,
    val fullAddress: String?,
    val source: String?,
    val address: Address?,
    val email: String? = null,
    val accountType: AccountType? = null,
    val canEdit: Boolean,
    val toBeEdited: Boolean,
    val isLivechatSupported: Boolean,
    val account: Account?,
    val accountDetails: AccountDetails,
    val accountAddressAccessibility: Pair<String, String?>? = null
) : ComposeItem<String>(id) {

    /**
     * accountId and itemId both expose the private constructor id under two names; neither adds
     * any logic.
     */
    val accountId: String
        get() = id

    val itemId: String
        get() = id

    /**
     * The id hashes the class simple name plus the base item value. An edit row and a toggle row
     * built from the same key therefore get different ids unless the two hashes collide.
     */
    override fun getId(): Long {
        return (ProfileAccountEditItem::class.java.simpleName + item).hashCode().toLong()
    }

    override fun onBindViewHolder(
        holder: ComposeViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Only these fields reach the view: accountName, bsbAccountNumber (a null becomes an empty
        // string through orEmpty), warningMessage, fullAddress, accountAddressAccessibility,
        // email, canEdit and toBeEdited. address, accountType, source, account and accountDetails
        // are held but not rendered here. The position is holder.adapterPosition as read when this
        // lambda runs.
        holder.setMqContent {
            ProfileAccountEditView(
                accountName,
                bsbAccountNumber.orEmpty(),
                itemAdapterListener,
                holder.adapterPosition,
                warningMessage,
                fullAddress,
                accountAddressAccessibility,
                email,
                canEdit,
                toBeEdited
            )
        }
    }

    /**
     * Checks super state, then each field from id through account. productComboType,
     * accountDetails and accountAddressAccessibility are left out, so a change in only those does
     * not make this a different item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProfileAccountEditItem) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (accountName != other.accountName) {
            return false
        }
        if (bsbAccountNumber != other.bsbAccountNumber) {
            return false
        }
        if (warningMessage != other.warningMessage) {
            return false
        }
        if (fullAddress != other.fullAddress) {
            return false
        }
        if (source != other.source) {
            return false
        }
        if (address != other.address) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (accountType != other.accountType) {
            return false
        }
        if (canEdit != other.canEdit) {
            return false
        }
        if (toBeEdited != other.toBeEdited) {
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
     * Mirrors the field set of equals, folding each in as 31 * result + hash with 0 for null, so
     * equal items always hash alike.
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
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (accountType?.hashCode() ?: 0)
        result = 31 * result + canEdit.hashCode()
        result = 31 * result + toBeEdited.hashCode()
        result = 31 * result + isLivechatSupported.hashCode()
        result = 31 * result + (account?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val EMPTY = ""
    }
}
