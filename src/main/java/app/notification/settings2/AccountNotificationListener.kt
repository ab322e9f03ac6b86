/*
 * Callback for an account row's notification switch, given the account id and the new state.
 */
package app.notification.settings2

interface AccountNotificationListener {
    fun onAccountToggled(accountId: String, isChecked: Boolean)
}
