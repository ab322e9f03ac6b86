/*
 * Abstract presenter bound to SelectItemView; concrete pickers supply the reactions to reset,
 * refresh, item display, hiding loading and clicks by position.
 */
package picker2

import au.com.valrevan.mvp.Presenter
import picker.SelectItemView

abstract class SelectItemBasePresenter : Presenter<SelectItemView>() {

    abstract fun onReset()
    abstract fun onShowItems()
    abstract fun onRefreshItems()
    abstract fun onHideLoading()
    abstract fun onClick(position: Int)
}
