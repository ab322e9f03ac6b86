/*
 * Describes a row of styled text parts with optional icons, text sizing and margin resources.
 * Every constructor argument is copied into a Serializable ItemData held by BaseItem, and the
 * holder receives that data and the adapter listener on bind. The adapter's identity for the row
 * comes from the string id via getId, while equals and hashCode decide how items compare.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

import java.io.Serializable

open class IconTextItem(
    private val id: String,
    val textParts: ArrayList<TextPart>,
    val textConfig: TextConfig? = null,
    val iconConfig: IconConfig? = null,
    val marginTopResId: Int? = null,
    val marginBottomResId: Int? = null,
    val marginStartResId: Int? = null,
    val marginEndResId: Int? = null
) :
    BaseItem<IconTextItem.ItemData, IconTextItemViewHolder>(
        ItemData(
            id,
            textParts,
            textConfig,
            iconConfig,
            marginTopResId,
            marginBottomResId,
            marginStartResId,
            marginEndResId
        )
    ) {

    fun getStringId(): String {
        return id
    }

    data class TextPart(val text: String, val style: Int): Serializable

    data class TextConfig(val isAutoSizing: Boolean): Serializable

    data class IconConfig(
        val leftIconResId: Int? = null,
        val rightIcon1ResId: Int? = null,
        val rightIcon2ResId: Int? = null,
        val rightIcon3ResId: Int? = null,
        val rightIcon1ClickAction: IconTextClickAction? = null,
        val rightIcon2ClickAction: IconTextClickAction? = null
    ): Serializable

    /**
     * Icon tap actions. payload is a var on the enum constant itself, so one value is shared by
     * every item that uses the same action.
     */
    enum class IconTextClickAction {
        MAKE_PHONE_CALL,
        OPEN_URL
        ;
        var payload: Any? = null
    }

    data class ItemData(
        internal val id: String,
        val textParts: ArrayList<TextPart>,
        val textConfig: TextConfig?,
        val iconConfig: IconConfig?,
        val marginTopResId: Int?,
        val marginBottomResId: Int?,
        val marginStartResId: Int?,
        val marginEndResId: Int?
    ) : Serializable

    override fun equals(other: Any?): Boolean {
        // Any item with an iconConfig is unequal to every object, itself included. Items without
        // one fall back to BaseItem's equality.
        if (iconConfig != null) {
            return false
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Starts from BaseItem's hash and folds in each constructor field with the usual 31
        // multiplier. A null field contributes 0.
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + textParts.hashCode()
        result = 31 * result + (textConfig?.hashCode() ?: 0)
        result = 31 * result + (iconConfig?.hashCode() ?: 0)
        result = 31 * result + (marginTopResId?.hashCode() ?: 0)
        result = 31 * result + (marginBottomResId?.hashCode() ?: 0)
        result = 31 * result + (marginStartResId?.hashCode() ?: 0)
        result = 31 * result + (marginEndResId?.hashCode() ?: 0)
        return result
    }

    override fun getId(): Long {
        // Uses the Int hash of the id widened to Long, so equal ids always map to the same value
        // and results stay within Int range.
        return id.hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): IconTextItemViewHolder {
        return IconTextItemViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: IconTextItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }
}
