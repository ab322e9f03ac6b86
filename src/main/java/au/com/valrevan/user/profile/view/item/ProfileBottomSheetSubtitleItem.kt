/*
 * Wraps two optional subtitle strings as a list item whose Compose-backed view holder draws them
 * with ProfileBottomSheetSubtitle when bound. The same strings are packed into a Serializable
 * ItemData, which is handed to the base item.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import app.profile3.ProfileBottomSheetSubtitle
import java.io.Serializable

class ProfileBottomSheetSubtitleItem(
    val subTitle : String? = null,
    val subTitle2 : String? = null
) : BaseItem<ProfileBottomSheetSubtitleItem.ItemData, ComposeViewHolder>(
    ItemData(
        subTitle,
        subTitle2
    )
) {

    companion object {
        private const val TAG = "BottomSheetSubtitleItem"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        return ComposeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.composeView.setContent {
            ProfileBottomSheetSubtitle(subTitle, subTitle2)
        }
    }

    data class ItemData(
        val subTitle : String?,
        val subTitle2 : String?,
    ) : Serializable

    /**
     * Returns one fixed value, so every instance reports the same id whatever its subtitles hold.
     */
    override fun getId(): Long = -65617089
}
