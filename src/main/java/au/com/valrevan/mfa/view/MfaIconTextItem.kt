/*
 * Shows an icon beside a line of text, with up to four optional margin resource ids. The
 * constructor values are copied into ItemData, and that record is handed to
 * MfaIconTextItemViewHolder.
 */
package au.com.valrevan.mfa.view

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.viewholder.MfaIconTextItemViewHolder

import java.io.Serializable

/**
 * Each margin defaults to null, so a caller sets only the sides it needs; every value stays
 * readable both here and in ItemData.
 */
class MfaIconTextItem(
    val iconRes: Int,
    val text: String,
    val marginTopRes: Int? = null,
    val marginStartRes: Int? = null,
    val marginEndRes: Int? = null,
    val marginBottomRes: Int? = null
) : BaseItem<MfaIconTextItem.ItemData, MfaIconTextItemViewHolder>(ItemData(iconRes, text, marginTopRes, marginStartRes, marginEndRes, marginBottomRes)) {

    /**
     * Only the ItemData is passed; the adapter listener is not handed to the holder.
     */
    override fun onBindViewHolder(holder: MfaIconTextItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaIconTextItemViewHolder {
        return MfaIconTextItemViewHolder(layoutInflater, parent)
    }

    data class ItemData (
        val iconRes: Int,
        val text: String,
        val marginTopRes: Int?,
        val marginStartRes: Int?,
        val marginEndRes: Int?,
        val marginBottomRes: Int?
    ) : Serializable
}
