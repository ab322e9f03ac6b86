/*
 * Wraps a serializable nominated-bank-account record in a list item for the shared item adapter.
 * The item builds its view holder and, on bind, passes its data and the adapter listener to that
 * holder's setContent. Its id comes from the runtime class name combined with sheetId.
 */
package au.com.valrevan.accountv2.view.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

open class NominatedBankAccountBottomSheetItem(item: NominatedBankAccountData) :
    BaseItem<NominatedBankAccountBottomSheetItem.NominatedBankAccountData, NominatedBankAccountBottomSheetViewHolder>(item) {

    /**
     * Holds both a string-resource id and a plain string for the title and the subtitle. The view
     * holder shows the resource when it is non-null and non-zero, and falls back to the string
     * otherwise.
     */
    data class NominatedBankAccountData(
        val sheetId: Int,
        val titleRes: Int? = null,
        val title: String = "",
        val subTitleRes: Int? = null,
        val subTitle: String = "",
        val isNoAccount: Boolean = false,
        val accountName: String = "",
        val bsbAccountNumber: String = "",
        val shortDivider: Boolean = false,
        val showDivider: Boolean = false,
        /** Set by the account info screen's instruction sheet (TdInstructionBottomSheetFactory). */
        val isDetailView: Boolean = false
    ) : Serializable {
        // Debug representation labelled ItemData
        override fun toString(): String =
            "ItemData(sheetId=$sheetId, titleRes=$titleRes, title=$title, subTitleRes=$subTitleRes, " +
                "subTitle=$subTitle, isNoAccount=$isNoAccount, accountName=$accountName, " +
                "bsbAccountNumber=$bsbAccountNumber, shortDivider=$shortDivider, showDivider=$showDivider)"
    }

    /**
     * Hashes the runtime class's simple name joined with sheetId. For example, sheetId 3 hashes
     * "NominatedBankAccountBottomSheetItem3" and widens the result to Long. Two items of the same
     * class with equal sheetId share an id, while a subclass with the same sheetId gets a
     * different one.
     */
    override fun getId(): Long =
        (this::class.java.simpleName + item.sheetId).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): NominatedBankAccountBottomSheetViewHolder =
        NominatedBankAccountBottomSheetViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: NominatedBankAccountBottomSheetViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // All view work is delegated to the holder, so the item itself keeps no view state.
        holder.setContent(item, itemAdapterListener)
    }
}
