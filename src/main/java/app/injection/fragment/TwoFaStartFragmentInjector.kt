/*
 * Declares one inject operation that receives a StartTwoFaFragment instance.
 */
package app.injection.fragment

import app.twofa.StartTwoFaFragment

interface TwoFaStartFragmentInjector {
    fun inject(frag: StartTwoFaFragment)
}
