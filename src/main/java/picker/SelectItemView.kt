/*
 * Declares what a picker presenter can ask of its screen. That covers showing a title and items,
 * messages, managing the search box and clear button, scrolling, and hiding content. It ends with
 * either a delayed selection or a cancellation.
 */
package picker

import androidx.annotation.StringRes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.picker.model.SelectItem
import io.reactivex.Observable

interface SelectItemView : MvpView {
  fun setTitle(@StringRes title: Int)
  fun showItems(items: List<BaseItem<*, *>>)
  fun showMessage(message: String)
  fun cancelSelection()
  /**
   * The selection is returned only after delayMs, so the caller's result comes later than the
   * click.
   */
  fun selectItemWithDelay(selectItem: SelectItem, delayMs: Long)
  fun getSearchObservable(): Observable<String>
  fun clearSearch()
  fun showClearButton()
  fun hideClearButton()
  fun scrollToTop()
  fun hideKeyboard()
  fun hideContent()
}
