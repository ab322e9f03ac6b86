/*
 * Subclass of MacAddressFragment injected through ValrevanRecoverPasswordActivity. Here
 * requireComponent is read as a property rather than called, and any other host makes the cast
 * throw.
 */
package app.auth.ui

import android.content.Context
import android.view.View
import app.mfa.phone.MacAddressFragment
import au.com.valrevan.authentication.view.activity.ValrevanRecoverPasswordActivity

class RecoverPasswordActionItem : MacAddressFragment() {

    override fun injectDependencies(context: Context) {
        (context as ValrevanRecoverPasswordActivity).requireComponent.injectThirdRecoverPasswordFragment(this)
    }

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
        /**
         * Being internal, ITEM_TYPE is visible only inside this module.
         */
        internal const val ITEM_TYPE: Int = HIDDEN_VISIBILITY
    }
}
