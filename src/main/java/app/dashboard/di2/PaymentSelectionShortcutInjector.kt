/*
 * Injection contract for the payment selection shortcut implementation.
 */
package app.dashboard.di2

import au.com.valrevan.dashboard.view.PaymentSelectionShortcutImpl

interface PaymentSelectionShortcutInjector {
    fun injectShortcut(paymentSelectionShortcut: PaymentSelectionShortcutImpl)
}
