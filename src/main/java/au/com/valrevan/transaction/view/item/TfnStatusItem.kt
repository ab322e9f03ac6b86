package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.model.AccountTaxDetailsUiState
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.ui.Accounts.view.adapter.holder.TfnStatusDetailViewHolder
import au.com.valrevan.ui.Accounts.view.adapter.holder.TfnStatusEditViewHolder
import au.com.valrevan.ui.Accounts.view.adapter.holder.TfnStatusViewHolder

import java.io.Serializable

/**
 * Tfn Status List item.
 * @param data [TfnStatusData] held by this item
 */
class TfnStatusItem(data: TfnStatusItem.TfnStatusData) :
    BaseItem<TfnStatusItem.TfnStatusData, TfnStatusViewHolder>(data), StickyItem {

    /**
     * The Header Item Id.
     */
    override fun getHeaderId(): Long = item.groupName?.hashCode()?.toLong() ?: 0

    /**
     * Return one of the Tfn Status ViewHolder based on taxDetailsUiState.
     */
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): TfnStatusViewHolder {
        // Only nullness is checked here; the contents of taxDetailsUiState do not affect which
        // holder is built.
        return if (item.taxDetailsUiState != null) {
            TfnStatusDetailViewHolder(layoutInflater, parent)
        } else {
            TfnStatusEditViewHolder(layoutInflater, parent)
        }
    }

    /**
     * Set the data to the ViewHolder.
     */
    override fun onBindViewHolder(
        holder: TfnStatusViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        // Both holder types get the same call, so each must handle the full TfnStatusData,
        // including null fields.
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Assumes a StickHeaderViewHolder; a null groupName reaches render unchanged.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(item.groupName)
    }

    /**
     * [id]: Id of the item.
     * [isTfnProvided]: True if TFN provided.
     * [groupName]: Name of the sticky header group.
     * [taxDetailsUiState]: If null then Edit mode otherwise Detail mode.
     */
    data class TfnStatusData(
        val id: String,
        val isTfnProvided: Boolean? = null,
        val groupName: String? = null,
        val taxDetailsUiState: AccountTaxDetailsUiState? = null,
    ) : Serializable {

        /**
         * Prints "Data" rather than the class name and includes the whole taxDetailsUiState;
         * equals and hashCode remain the generated ones.
         */
        override fun toString(): String =
            "Data(id=$id, isTfnProvided=$isTfnProvided, groupName=$groupName, taxDetailsUiState=$taxDetailsUiState)"
    }
}
