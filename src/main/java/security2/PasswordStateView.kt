/*
 * View contract for the password state screen: it shows items, success messages, the empty state
 * and a PasswordState that may be null, and navigates to a given SecurityItemType.
 */
package security2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.user.model.PasswordState

interface PasswordStateView : MvpView {

    fun clearItems()

    fun showProgressBar()

    fun showEmptyState()

    fun showItems(items: List<BaseItem<*, *>>)

    fun showSuccess(message: String)

    fun navigateToItemType(itemType: SecurityItemType)

    fun showPasswordState(passwordState: PasswordState?)
}
