/*
 * View contract for removing an installed package: it lists items, removes a package by name,
 * shows the uninstalled state, progress, errors and typed messages, and closes.
 */
package security2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.ToastHelper

interface PackageRemovalView : MvpView {

    fun clearItems()

    fun showProgressBar()

    fun showError(error: String)

    fun showUninstalled()

    fun removePackage(packageName: String)

    fun dismissDialog()

    fun showMessage(message: String, type: ToastHelper.ToastType)

    fun showItems(items: List<BaseItem<*, *>>)

    fun close()
}
