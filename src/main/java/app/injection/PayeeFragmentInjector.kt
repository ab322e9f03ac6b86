/*
 * Declares one injection method each for the payee details, PayID and BPAY fragments.
 */
package app.injection

import app.feature.flags.BpayFragment
import app.feature.flags.PayIdFragment
import app.feature.flags.PayeeDetailsFragment

interface PayeeFragmentInjector {
    fun injectPayee(payeeFragment: PayeeDetailsFragment)
    fun injectPayId(payIdFragment: PayIdFragment)
    fun injectBpay(bpayFragment: BpayFragment)
}
