/*
 * Shows an ImageModelItem in an image view. onCreateView makes a wrap-content AppCompatImageView.
 * bind applies the optional tint and scale type, follows srcLiveData for the drawable and attaches
 * a click handler when the item is clickable. Subclasses can override getImageView to locate the
 * image inside a different root.
 */
package au.com.valrevan.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import au.com.valrevan.modelitem.ImageModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import logging.Logger
import androidx.core.content.res.ResourcesCompat

open class ImageModelItemRenderer(
  modelItem: ImageModelItem,
  modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<ImageModelItem>(modelItem, modelItemRendererProvider) {

  override fun onCreateView(inflater: LayoutInflater): View {
    return AppCompatImageView(inflater.context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }
  }

  override fun bind(v: View) {
    // getImageView is checked before super.bind, so a root without an ImageView is skipped
    // entirely apart from a debug log.
    val imageView = getImageView(v)
    if (imageView == null) {
      Logger.d("Cannot bind to a view which is not ImageView: $v")
      return
    }
    super.bind(v)

    modelItem.tint?.let {
      // tint is treated as a colour resource id and resolved against the context's theme.
      imageView.imageTintList = ResourcesCompat.getColorStateList(context.resources, it, context.theme)
    }

    modelItem.scaleType?.let {
      imageView.scaleType = it
    }

    // A null id clears the drawable; any other value is loaded as a resource id.
    modelItem.srcLiveData.observe { resId ->
      if (resId == null) {
        imageView.setImageDrawable(null)
      } else {
        imageView.setImageResource(resId)
      }
    }

    // The listener is only added here, so a non-clickable item leaves any existing listener on the
    // view untouched.
    if (modelItem.isClickable) {
      imageView.setOnClickListener { modelItem.onClick() }
    }
  }

  /**
   * The default accepts only a root that is itself an ImageView.
   */
  protected open fun getImageView(root: View): ImageView? {
    if (root is ImageView) {
      return root
    }

    return null
  }
}
