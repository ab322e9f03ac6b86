package app.auth.ui

import android.content.Context
import app.mfa.phone.MacAddressFragment
import au.com.valrevan.authentication.view.activity.ValrevanRecoverPasswordActivity

class RecoverPasswordActionItem : MacAddressFragment() {

    /**
     * Casts the host to the recover-password activity type. Any other host throws
     * ClassCastException.
     */
    override fun injectDependencies(context: Context) {
        (context as ValrevanRecoverPasswordActivity).component.inject(this)
    }

    companion object {
        internal const val ITEM_TYPE: Int = HIDDEN_VISIBILITY
    }
}
