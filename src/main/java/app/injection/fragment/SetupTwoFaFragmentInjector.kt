/*
 * Declares one inject operation that receives a TwoFaFlowFragment instance.
 */
package app.injection.fragment

import app.twofa.TwoFaFlowFragment

interface SetupTwoFaFragmentInjector {
    fun inject(frag: TwoFaFlowFragment)
}
