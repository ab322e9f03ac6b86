/*
 * Entry point that hands PinFragment over to receive its dependencies.
 */
package app.authentication.di

import app.pin.PinFragment

interface StatusFragmentInjector {
    fun injectStatusFragment(statusFragment: PinFragment)
}
