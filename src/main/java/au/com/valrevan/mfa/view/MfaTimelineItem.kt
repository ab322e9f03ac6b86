/*
 * Describes one row of a timeline list. The constructor wraps title, value, hint and both pill
 * texts in a KeyValueData with a fixed style. It bundles that with the suspicious, first, last and
 * subtitle flags into a Serializable ItemData. Binding passes that data and the adapter listener
 * to MfaTimelineViewHolder, which draws the row.
 */
package au.com.valrevan.mfa.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.resources.StyleIds
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.viewholder.MfaTimelineViewHolder
import java.io.Serializable
import java.util.Random

class MfaTimelineItem(
    val title: String,
    value: String? = null,
    hint: String? = null,
    isSuspicious: Boolean = false,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    isSubtitle: Boolean = false,
    pillText: String = "",
    pillText2: String = ""
) : BaseItem<MfaTimelineItem.ItemData, MfaTimelineViewHolder>(
    item = ItemData(
        kv1 = KeyValueData(
            title,
            value,
            hint = hint,
            keyValueViewStyle = StyleIds.styleId,
            pillText = pillText,
            pillText2 = pillText2
        ),
        isSuspicious = isSuspicious,
        isFirst = isFirst,
        isLast = isLast,
        isSubtitle = isSubtitle
    )
) {
    /**
     * isFirst and isLast travel with each row, so the holder can tell a row's position in the
     * timeline without asking the list.
     */
    data class ItemData(
        val kv1: KeyValueData,
        val isSuspicious: Boolean,
        val isFirst: Boolean,
        val isLast: Boolean,
        val isSubtitle: Boolean
    ) : Serializable

    override fun onBindViewHolder(holder: MfaTimelineViewHolder, itemAdapterListener: ItemAdapterListener) {
        // Unlike the map row, this row hands the adapter listener on to its holder, so the holder
        // can report interactions back to the list.
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = MfaTimelineViewHolder(layoutInflater, parent)

    override fun getId(): Long = Random().nextLong()
}
