/*
 * Entry point that hands ReenterPasswordFragment over to receive its dependencies.
 */
package app.authentication.di

import app.pin.ReenterPasswordFragment

interface PromptFragmentInjector {
    fun injectPromptFragment(promptFragment: ReenterPasswordFragment)
}
