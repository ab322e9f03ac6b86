/*
 * Callback that a wallpaper picker host implements to learn which wallpaper was chosen. It also
 * receives a ViewWrapper holding the tapped item's image, title, body and card views.
 */
package wallpaper.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import au.com.valrevan.repository.wallpaper.model.Wallpaper

interface WallpaperPickerListener {

  data class ViewWrapper(
    private val img: ImageView,
    private val txtTitle: TextView,
    private val txtBody: TextView,
    val card: CardView
  ){
    /**
     * The image and text views are private, so this list, in image, title, body, card order, is
     * the only way to reach them.
     */
    fun getViews(): List<View> {
      return listOf(img, txtTitle, txtBody, card)
    }
  }

  fun onWallpaperSelected(wallpaper: Wallpaper, helper: ViewWrapper)
}
