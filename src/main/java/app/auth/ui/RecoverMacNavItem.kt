/*
 * Subclass of DateEntryFragment that injects itself through ValrevanRecoverMacActivity's
 * component, so it must be hosted by that activity or the cast throws.
 */
package app.auth.ui

import android.content.Context
import app.mfa.phone.DateEntryFragment
import au.com.valrevan.authentication.view.activity.ValrevanRecoverMacActivity

class RecoverMacNavItem : DateEntryFragment() {
    override fun injectDependencies(context: Context) {
        (context as ValrevanRecoverMacActivity).requireComponent().injectSecondRecoverMacFragment(this)
    }

    companion object {
        /** A date of birth typed as ddMMyyyy. */
        private const val MAX_LENGTH = 8
        /**
         * ITEM_TYPE reuses the 8-digit length, which is the same value as View.GONE.
         */
        const val ITEM_TYPE: Int = MAX_LENGTH
    }
}
