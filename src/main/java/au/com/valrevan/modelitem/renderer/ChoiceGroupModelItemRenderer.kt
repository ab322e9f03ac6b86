/*
 * Adds centring to list rendering: after the children are rendered, the scroll container is
 * scrolled so a single selected child sits in its middle. This works with the vertical
 * NestedScrollView or horizontal HorizontalScrollView that ListModelItemRenderer creates. Nothing
 * happens for non-scrolling lists, where scrollView is null, or when the selection count is not
 * exactly one.
 */
package au.com.valrevan.modelitem.renderer

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.SelectableItem
import au.com.valrevan.modelitem.core.getModelItemId
import viewgroup.children

class ChoiceGroupModelItemRenderer(
  val choiceGroupModelItem: ChoiceGroupModelItem,
  modelItemRendererProvider: ModelItemRendererProvider
) : ListModelItemRenderer(choiceGroupModelItem, modelItemRendererProvider) {

  override fun onChildrenRendered(linearLayout: LinearLayout, scrollView: View?) {
    super.onChildrenRendered(linearLayout, scrollView)
    // With a single selection, scroll so that the selected child sits in the middle of the scroll view
    scrollView?.postDelayed({
      if (choiceGroupModelItem.selectedIndexes.size == 1) {
        (scrollView as? NestedScrollView)?.apply {
          post {
            val selectedChildView = getSelectedChildView(linearLayout)
            selectedChildView?.let {
              // Example: a child spanning 900..1100 has centre 1000. In an 800-high view, 400 <
              // 1000, so it scrolls to 600 and the centre lands at mid-height. A child whose
              // centre is in the top half causes no scroll.
              val selectedChildCenterYPos = (it.bottom + it.top) / 2
              if (height / 2 < selectedChildCenterYPos) {
                smoothScrollTo(0, selectedChildCenterYPos - (height / 2), 0)
              }
            }
          }
        }
        (scrollView as? HorizontalScrollView)?.apply {
          post {
            val selectedChildView = getSelectedChildView(linearLayout)
            selectedChildView?.let {
              // This is the horizontal version of the same calculation; smoothScrollTo takes (x,
              // y) here, so the x offset comes first.
              val selectedChildCenterXPos = (it.left + it.right) / 2
              if (width / 2 < selectedChildCenterXPos) {
                smoothScrollTo(selectedChildCenterXPos - (width / 2), 0)
              }
            }
          }
        }
      }
    }, 50)
  }

  /**
   * Takes the first child that is a SelectableItem reporting isSelected, then finds the view whose
   * getModelItemId equals that item's id. It returns null if nothing is selected or no view
   * carries that id.
   */
  private fun getSelectedChildView(viewGroup: ViewGroup): View? {
    val selectedItem = choiceGroupModelItem.children
      .firstOrNull { it is SelectableItem && it.isSelected() } ?: return null
    return viewGroup.children
      .firstOrNull { it.getModelItemId() == selectedItem.id }
  }
}
