/*
 * Wraps one business associate's details as the content of a list row shown by
 * BusinessAssociateViewHolder. The item builds its holder from the inflater and parent, and on
 * bind passes itself so the holder can read Content.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.BusinessAssociateViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class BusinessAssociateItem(
    content: Content,
) : BaseItem<BusinessAssociateItem.Content, BusinessAssociateViewHolder>(content) {
    /**
     * Every instance shares this id, since only the class name is hashed.
     */
    override fun getId(): Long = BusinessAssociateItem::class.java.simpleName.hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BusinessAssociateViewHolder = BusinessAssociateViewHolder(layoutInflater, parent)

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    override fun onBindViewHolder(
        holder: BusinessAssociateViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The adapter listener is not passed on, so binding gives this holder no listener.
        holder.setContent(this)
    }

    data class Content(
        val firstName: String?,
        val middleName: String?,
        val lastName: String?,
        val roles: String?,
        val hasSharesBeneficiallyHeld: Boolean,
        val ownerShip: Double?,
        val isSignatoryAuthority: Boolean,
        val isPrimaryApplicant: Boolean
    ) : Serializable
}
