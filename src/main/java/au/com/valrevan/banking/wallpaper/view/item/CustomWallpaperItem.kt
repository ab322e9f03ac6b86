/*
 * A list item for one custom wallpaper, with name as its key, a drawable resource, and a display
 * label. It creates a CustomWallpaperViewHolder and binds by handing the holder itself and the
 * adapter listener.
 */
package au.com.valrevan.banking.wallpaper.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.wallpaper.view.viewholder.CustomWallpaperViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class CustomWallpaperItem(val name: String, val res: Int, val friendlyName: String) : BaseItem<String, CustomWallpaperViewHolder>(name) {

    override fun getId(): Long {
        // Two items whose values share a hash code get the same id.
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: CustomWallpaperViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CustomWallpaperViewHolder {
        return CustomWallpaperViewHolder(layoutInflater, parent)
    }

    /**
     * Items are equal only if the base class agrees and name, res and friendlyName all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomWallpaperItem) return false
        if (!super.equals(other)) return false

        if (name != other.name) return false
        if (res != other.res) return false
        if (friendlyName != other.friendlyName) return false

        return true
    }

    /**
     * Mirrors equals so equal items hash equally; res is an Int and is added as it is, e.g. base
     * 1, then 31*1 + name hash, and so on.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + res
        result = 31 * result + friendlyName.hashCode()
        return result
    }
}
