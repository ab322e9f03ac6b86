/*
 * Shows one wallpaper choice as a card with an image, a title and a summary, and reports taps to
 * the hosting activity. newInstance stores the item in the argument bundle, and the wallpaper
 * property reads it back. On attach, the host activity is cast to WallpaperPickerListener and kept
 * until detach. onCreateView binds the views; onViewCreated fills them and wires the click, which
 * sends the inner wallpaper plus a ViewWrapper of the card's views.
 */
package wallpaper.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import au.com.valrevan.view.BaseFragment
import app.wallpaper3.toAppWallpaper
import app.wallpaper5.WallpaperItem as WallpaperSelectable
import app.util2.isAtLeastAndroid13
import wallpaper.R
import wallpaper.view.WallpaperPickerListener.ViewWrapper

class WallpaperItemFragment : BaseFragment() {

  private var listener: WallpaperPickerListener? = null

  /**
   * Assigned in onCreateView. Reading any of these before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var parentView: View
  lateinit var img: ImageView
  lateinit var txtTitle: TextView
  lateinit var txtBody: TextView
  lateinit var card: CardView

  /**
   * Builds a new wrapper on each read, so it is usable only after onCreateView.
   */
  val viewWrapper: ViewWrapper
    get() = ViewWrapper(img = img, txtBody = txtBody, txtTitle = txtTitle, card = card)

  val wallpaper: WallpaperSelectable
    get() {
      // Throws if the fragment has no arguments. The key must match the one newInstance writes.
      val arguments: Bundle = requireArguments()
      // On Android 13 and later the typed lookup is used. On older versions a missing entry fails
      // in the cast, not with this message.
      return if (isAtLeastAndroid13())
        arguments.getSerializable("wallpaper", WallpaperSelectable::class.java)
          ?: throw IllegalArgumentException("Missing Serializable for wallpaper")
      else
        arguments.getSerializable("wallpaper") as WallpaperSelectable
    }


  override fun onAttachToContext(context: Context) {
    super.onAttachToContext(context)
    try {
      // A host activity that does not implement the listener fails here, with a message that names
      // the activity.
      listener = activity as WallpaperPickerListener
    } catch (e: ClassCastException) {
      throw ClassCastException(
        activity.toString() + " must implement " + WallpaperPickerListener::class.java.simpleName
      )
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    val view: View = inflater.inflate(R.layout.wallpaper_item, container, false)

    img = view.findViewById(R.id.image)
    txtTitle = view.findViewById(R.id.title)
    txtBody = view.findViewById(R.id.body)
    parentView = view.findViewById(R.id.parent)
    card = view.findViewById(R.id.card)

    return view
  }

  override fun onDetach() {
    super.onDetach()
    // Dropping the activity reference means a later click does nothing, because the click uses a
    // safe call.
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val item = wallpaper

    // The gallery image comes from the app wallpaper that is mapped from the item's inner
    // wallpaper.
    img.setImageResource(item.wallpaper.toAppWallpaper().imgGalleryResource)

    txtTitle.text = resources.getString(item.getTitleResource())
    txtBody.text = resources.getString(item.getSummaryResource())
    // The listener receives the inner wallpaper, not the selectable item, with a fresh wrapper of
    // the current views.
    parentView.setOnClickListener {
      listener?.onWallpaperSelected(item.wallpaper, viewWrapper)
    }
  }

  companion object {

    fun newInstance(wallpaper: WallpaperSelectable, isSelected: Boolean): WallpaperItemFragment {
      val fragment = WallpaperItemFragment()

      val args = Bundle()
      // Written under the same key that the wallpaper property reads.
      args.putSerializable("wallpaper", wallpaper)
      args.putBoolean("isSelected", isSelected)

      fragment.arguments = args
      return fragment
    }
  }
}
