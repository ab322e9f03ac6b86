/*
 * Subclass of MacAddressFragment injected through ValrevanUnlockMacActivity's component. The cast
 * throws ClassCastException if another activity hosts it.
 */
package app.auth.ui

import android.content.Context
import android.view.View
import app.mfa.phone.MacAddressFragment
import au.com.valrevan.authentication.view.activity.ValrevanUnlockMacActivity

class UnlockMacActionItem : MacAddressFragment() {
    override fun injectDependencies(context: Context) {
        (context as ValrevanUnlockMacActivity).requireComponent().injectThirdUnlockMacFragment(this)
    }

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
        /**
         * ITEM_TYPE is View.GONE, internal to this module.
         */
        internal const val ITEM_TYPE: Int = HIDDEN_VISIBILITY
    }
}
