/*
 * Shows the same empty-state row as EmptyItem, with the same id and binding, but its holder
 * inflates the on-wallpaper cell layout.
 */
package au.com.valrevan.picker.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import app.res.ids2.StringIds

import au.com.valrevan.picker.view.holder.EmptyViewHolder

class EmptyOnWallpaperItem(title: String) : EmptyItem(title) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(layoutInflater, parent, layout = StringIds.list_cell_empty_on_wallpaper_item)
    }
}
