/*
 * Wraps the step-progress header Content for a BaseItem list adapter. onCreateViewHolder makes a
 * ProgressHeaderViewHolder, and onBindViewHolder hands this item and the listener to its
 * setContent.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.ProgressHeaderViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class ProgressHeaderItem(content: Content) :
    BaseItem<ProgressHeaderItem.Content, ProgressHeaderViewHolder>(content) {

    /**
     * Returns a new non-null object on every call, whatever newItem holds.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    /**
     * All instances share one id built from the class name alone, so a header moved to a new step
     * keeps the id of the old one.
     */
    override fun getId(): Long = this::class.java.simpleName.hashCode().toLong()

    override fun onBindViewHolder(
        holder: ProgressHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ProgressHeaderViewHolder {
        return ProgressHeaderViewHolder(layoutInflater, parent)
    }

    /**
     * Only step, stepTotal and progressIcon are required. The tip and descriptionTip groups each
     * hold a title, content, alert and links map, and any changed field makes two Contents
     * unequal.
     */
    data class Content(
        val step: Int,
        val stepTotal: Int,
        val progressIcon: Int,
        val title: String? = null,
        val titleKeys: List<String>? = null,
        val description: String? = null,
        val tipTitle: String? = null,
        val tipContent: String? = null,
        val tipAlert: String? = null,
        val tipLinks: Map<String, String>? = null,
        val descriptionTipTitle: String? = null,
        val descriptionTipContent: String? = null,
        val descriptionTipAlert: String? = null,
        val hasDescriptionTipBottom: Boolean = false,
        val descriptionTipLinks: Map<String, String>? = null
    ) : Serializable
}
