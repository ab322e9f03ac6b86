package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.CmaJointSuccessViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

/**
 * The success row of a joint cash management account request: the joint holder's name (shown in
 * the title) and the details line under it.
 */
internal class CmaJointSuccessItem(content: Content) :
    BaseItem<CmaJointSuccessItem.Content, CmaJointSuccessViewHolder>(content) {

    data class Content(
        val name: String,
        val details: String
    ) : Serializable

    override fun onBindViewHolder(holder: CmaJointSuccessViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CmaJointSuccessViewHolder {
        return CmaJointSuccessViewHolder(layoutInflater, parent)
    }
}
