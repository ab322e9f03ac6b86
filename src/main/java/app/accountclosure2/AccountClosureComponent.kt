/*
 * Lets an injector fill the dependencies of the credit card account closure activity.
 */
package app.accountclosure2

import au.com.valrevan.creditcardaccountclosure.view.activity.CreditCardAccountClosureActivity

interface AccountClosureComponent {
    fun inject(activity: CreditCardAccountClosureActivity)
}
