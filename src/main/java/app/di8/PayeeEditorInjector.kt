/*
 * Declares one method that takes a PayeeEditorFragment to inject into.
 */
package app.di8

import app.creditcard.repayment2.PayeeEditorFragment

interface PayeeEditorInjector {

    fun inject(payeeEditorFragment: PayeeEditorFragment)
}
