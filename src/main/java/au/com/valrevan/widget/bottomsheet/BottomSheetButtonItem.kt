/*
 * Wraps the serializable description of one bottom-sheet button as a list item. The data class
 * holds the button's look, icons, label, margin dimension ids and optional analytics attributes.
 * On bind, the item creates a BottomSheetButtonViewHolder and passes that data to it. Equality and
 * hashing follow the data. The id depends only on the class name and sheetId, so two items for the
 * same sheet share one id even when their other fields differ.
 */
package au.com.valrevan.widget.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics5.BcCustomAttribute
import androidx.annotation.DimenRes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import mqui.compose.ButtonHierarchy
import mqui.compose.ButtonSize
import mqui.compose.ButtonWidth
import java.io.Serializable
import app.res.ids2.IconIds

class BottomSheetButtonItem(data: BottomSheetButtonItem.BottomSheetButtonItemData) : BaseItem<BottomSheetButtonItem.BottomSheetButtonItemData, BottomSheetButtonViewHolder>(data) {

    /**
     * sheetId is the value reported back when the button is clicked. The margin fields hold
     * dimension resource ids, not pixels, and each null margin becomes 0 once bound.
     */
    data class BottomSheetButtonItemData(
        val sheetId: Int,
        val buttonWidth: ButtonWidth = ButtonWidth.FULL,
        val buttonSize: ButtonSize = ButtonSize.L,
        val buttonHierarchy: ButtonHierarchy = ButtonHierarchy.PRIMARY,
        val enabled: Boolean = true,
        val showSpinner: Boolean = false,
        val showLeadingIcon: Boolean = false,
        val leadingIconId: Int = IconIds.defaultIcon,
        val showTrailingIcon: Boolean = false,
        val trailingIconId: Int = IconIds.defaultIcon,
        val leadingIconContentDescription: String? = null,
        val trailingIconContentDescription: String? = null,
        val label: String = "",
        @DimenRes val marginTopResId: Int? = null,
        @DimenRes val marginBottomResId: Int? = null,
        @DimenRes val marginStartResId: Int? = null,
        @DimenRes val marginEndResId: Int? = null,
        val bcCustomAttributes: BcCustomAttribute? = null
    ) : Serializable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetButtonItem) return false
        // The base class's equality must also agree before the data fields are compared.
        if (!super.equals(other)) return false
        return item == other.item
    }

    /**
     * The id hashes the class name joined with sheetId, so sheetId 3 hashes the string
     * "BottomSheetButtonItem3".
     */
    override fun getId(): Long =
        (BottomSheetButtonItem::class.java.simpleName + item.sheetId).hashCode().toLong()

    /**
     * The hash uses only the data, so items that are equal here also hash alike.
     */
    override fun hashCode(): Int = item.hashCode()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetButtonViewHolder {
        return BottomSheetButtonViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: BottomSheetButtonViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

}
