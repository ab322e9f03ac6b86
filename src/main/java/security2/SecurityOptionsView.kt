/*
 * View contract for security options: it shows enabled, disabled or option states, lists items,
 * offers retry, reports errors and typed messages, and returns the selected level, which may be
 * null.
 */
package security2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.ToastHelper

interface SecurityOptionsView : MvpView {

    fun clearItems()

    fun showError(error: String)

    fun dismissDialog()

    fun hideContent()
    fun close()

    fun showEnabled()

    fun showOptions()

    fun showDisabled()

    fun showProgressBar()

    fun showMessage(message: String, type: ToastHelper.ToastType)

    fun getSelectedLevel(): String?

    fun showItems(items: List<BaseItem<*, *>>)

    fun showRetry()
}
