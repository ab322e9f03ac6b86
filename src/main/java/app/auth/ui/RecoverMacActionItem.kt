/*
 * Subclass of UsernameFragment that injects itself through ValrevanRecoverMacActivity's component.
 * Any other host activity makes the cast throw ClassCastException.
 */
package app.auth.ui

import android.content.Context
import android.view.View
import app.mfa.phone.UsernameFragment
import au.com.valrevan.authentication.view.activity.ValrevanRecoverMacActivity

class RecoverMacActionItem : UsernameFragment() {
    override fun injectDependencies(context: Context) {
        (context as ValrevanRecoverMacActivity).requireComponent().injectThirdRecoverMacFragment(this)
    }

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
        /**
         * ITEM_TYPE equals View.GONE, the platform value 8.
         */
        const val ITEM_TYPE: Int = HIDDEN_VISIBILITY
    }
}
