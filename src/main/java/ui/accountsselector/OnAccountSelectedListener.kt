/*
 * Callback that receives the selected account's index together with the isToAccount flag.
 */
package ui.accountsselector

fun interface OnAccountSelectedListener {
    fun onAccountSelected(index: Int, isToAccount: Boolean)
}
