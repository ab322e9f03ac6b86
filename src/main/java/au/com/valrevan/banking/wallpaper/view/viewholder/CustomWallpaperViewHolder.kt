/*
 * Inflates item_custom_wallpaper, shows the item's image and friendly name, and on a tap passes
 * the item's value to the adapter listener. Only a NameListener gets the tap; any other listener
 * ignores it.
 */
package au.com.valrevan.banking.wallpaper.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.wallpaper.view.item.CustomWallpaperItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import callbacks2.NameListener
import app.cashback.view.BaseItemViewHolder
import wallpaper.R

class CustomWallpaperViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<CustomWallpaperItem>(inflater, R.layout.item_custom_wallpaper, parent) {

    /**
     * Found inside itemView on first use, then reused across every bind of this holder.
     */
    private val img: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_wallpaper_overlay)
    }
    private val txt: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_wallpaper_name)
    }
    private val root: View by lazy {
        itemView.findViewById<View>(R.id.layout_wallpaper_root)
    }

    /**
     * The click listener is replaced on every bind, so a recycled holder always reports the item
     * it currently shows.
     */
    internal fun setContent(item: CustomWallpaperItem, itemAdapterListener: ItemAdapterListener) {

        img.setImageResource(item.res)
        txt.text = item.friendlyName
        root.setOnClickListener {
            // get() is read at tap time, not bind time; when has no else branch, so a result that
            // is not a NameListener, null included, does nothing.
            itemAdapterListener.get().let {
                when (it) {
                    is NameListener -> it.onName(item.item)
                }
            }
        }
    }
}
