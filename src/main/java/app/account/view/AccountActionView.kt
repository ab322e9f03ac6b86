/*
 * Item list screen that can also set its title and open an account action.
 */
package app.account.view

interface AccountActionView : ItemListView {
    fun setTitle(title: String)
    fun openAccountAction(actionId: String, accountId: String)
}
