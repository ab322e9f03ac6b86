package contract

import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import callbacks2.NameListener

/**
 * The custom wallpaper grid's click listener: a wallpaper row hands the tapped wallpaper's name to
 * its adapter's listener as a NameListener, which this turns into onWallpaperClick. The list's
 * other callbacks have nothing to do in the grid.
 */
interface OnWallpaperClickListener : OnItemClickDashboardItem, NameListener {
    fun onWallpaperClick(name: String)

    override fun onName(name: String) = onWallpaperClick(name)

    override fun onClick(position: Int) = Unit

    override fun onClick(view: android.view.View, position: Int) = Unit

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: android.view.View) = Unit

    override fun onSwipedToDismiss(position: Int) = Unit

    override fun onGroupSwipedToDismiss(groupTag: String) = Unit

    override fun getRecyclerView(): RecyclerView? = null
}
