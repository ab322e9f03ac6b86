/*
 * Renders a ListModelItem as a LinearLayout of child views. When the item is scrollable, that
 * layout is wrapped in a NestedScrollView (vertical) or a HorizontalScrollView (horizontal). bind
 * finds the linear container, sets its orientation and re-renders the children for each
 * childrenLiveData value. After each render it calls the onChildrenRendered hook, which notifies
 * the listener. onCreateView and getLinearContainer must agree on the view shape: a scrollable
 * root holds the LinearLayout as its first child.
 */
package au.com.valrevan.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.renderModelItems

open class ListModelItemRenderer(
  modelItem: ListModelItem,
  modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<ListModelItem>(modelItem, modelItemRendererProvider) {

  /**
   * This is a callback for code that needs to act after each child render pass.
   */
  fun interface OnChildrenRenderedListener {
    fun onChildrenRendered(children: List<BaseModelItem>)
  }

  /**
   * This is notified once per childrenLiveData delivery, after the views have been rendered.
   */
  var onChildrenRenderedListener: OnChildrenRenderedListener? = null

  override fun onCreateView(inflater: LayoutInflater): View {
    val linearLayout = LinearLayout(inflater.context)
    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // A vertical scroller fills its parent in both directions, while a horizontal one wraps its
    // height.
    if (modelItem.isScrollable) {
      if (modelItem.isVertical) {
        return NestedScrollView(inflater.context).apply {
          layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
          )
          isNestedScrollingEnabled = true
          isHorizontalScrollBarEnabled = false
          isVerticalScrollBarEnabled = false
          // The LinearLayout is the scroll view's only child, which getChildAt(0) in
          // getLinearContainer relies on.
          addView(linearLayout)
        }
      } else {
        return HorizontalScrollView(inflater.context).apply {
          layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          )
          isNestedScrollingEnabled = true
          isHorizontalScrollBarEnabled = false
          isVerticalScrollBarEnabled = false
          addView(linearLayout)
        }
      }
    }
    return linearLayout
  }

  override fun bind(v: View) {
    super.bind(v)

    // If the view does not have the expected shape, the container is null and nothing beyond
    // super.bind is applied.
    getLinearContainer(v)?.let { container ->
      container.orientation = if (modelItem.isVertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
      modelItem.childrenLiveData.observe { children ->
        container.renderModelItems(modelItemRendererProvider, children)
        // The root is passed as the scroll view only when it is one of the two scroll types;
        // otherwise null is passed, which subclasses use to skip scrolling.
        onChildrenRendered(container, if (v is NestedScrollView || v is HorizontalScrollView) v else null)
      }

      if (modelItem.isClickable) {
        // The click listener goes on the inner container, not on a scroll-view root.
        container.setOnClickListener {
          modelItem.onClick()
        }
      }
    }
  }

  /**
   * Get the [LinearLayout] that is the direct container for all children [ModelItemRenderer]'s views.
   */
  protected open fun getLinearContainer(root: View): LinearLayout? {
    // An empty or non-LinearLayout first child yields null.
    return if (modelItem.isScrollable && root is ViewGroup) {
      root.getChildAt(0) as? LinearLayout
    } else {
      root as? LinearLayout
    }
  }

  protected open fun onChildrenRendered(linearLayout: LinearLayout, scrollView: View?) {
    // The listener receives modelItem.children rather than the list just observed.
    onChildrenRenderedListener?.onChildrenRendered(modelItem.children)
  }
}
