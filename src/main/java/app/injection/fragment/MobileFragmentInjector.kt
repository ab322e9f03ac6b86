/*
 * Declares one inject operation that receives an MfaChallengeFragment instance.
 */
package app.injection.fragment

import app.twofa.MfaChallengeFragment

interface MobileFragmentInjector {
    fun inject(frag: MfaChallengeFragment)
}
