/*
 * Shared contract for payee screens, with one method that refreshes the payee list.
 */
package app.payee.view

interface PayeeBaseView {
    fun refreshPayees()
}
