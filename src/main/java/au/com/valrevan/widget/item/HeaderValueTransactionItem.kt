/*
 * A list row that shows a header string resource with value texts and optional icons.
 * HeaderValueViewHolder displays it. Every constructor argument is also copied into a nested data
 * class, so equality compares all fields plus whatever BaseItem's own equals checks. getId hashes
 * only the header, texts and index. onCreateViewHolder builds the holder, and onBindViewHolder
 * hands the item itself to setContent.
 */
package au.com.valrevan.widget.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.viewholder.HeaderValueViewHolder

open class HeaderValueTransactionItem(
    @StringRes val header: Int,
    val value: String?,
    val subValue: String? = null,
    val description: String? = null,
    @DrawableRes val leftIcon: Int? = null,
    @DrawableRes val rightIcon: Int? = null,
    val iconFiltered: Boolean = true,
    @DrawableRes val tooltipIcon: Int? = null,
    val index:Int?=null
) : BaseItem<String, HeaderValueViewHolder>(TAG) {

    /**
     * Snapshot of every constructor field, kept only so equals and hashCode can use the generated
     * data-class comparison.
     */
    private val data = HeaderValueTransactionItemData(header, value, subValue, description, leftIcon, rightIcon, iconFiltered,tooltipIcon,index)

    /**
     * Icons and iconFiltered are left out, so items differing only in icons share an id but are
     * not equal; nulls enter the key as text, e.g. header 5, value "A", rest null gives
     * "5-A-null-null-null".
     */
    override fun getId() = "$header-$value-$subValue-$description-$index".hashCode().toLong()
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): HeaderValueViewHolder =
        HeaderValueViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: HeaderValueViewHolder, itemAdapterListener: ItemAdapterListener) =
        holder.setContent(this, itemAdapterListener)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderValueTransactionItem) return false
        // Both BaseItem's equality and the field snapshot must match.
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    companion object {
        private const val TAG = "HeaderValueTransactionItem"
    }

    data class HeaderValueTransactionItemData(
        @StringRes val header: Int,
        val value: String?,
        val subValue: String? = null,
        val description: String? = null,
        @DrawableRes val leftIcon: Int? = null,
        @DrawableRes val rightIcon: Int? = null,
        val iconFiltered: Boolean = true,
        @DrawableRes val tooltipIcon: Int? = null,
        val index: Int? = null


    )
}
