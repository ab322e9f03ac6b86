package app.auth.ui

import android.content.Context
import app.mfa.phone.UsernameFragment
import au.com.valrevan.authentication.view.activity.ValrevanRecoverMacActivity

class RecoverMacActionItem : UsernameFragment() {
    /**
     * The host must be the recover activity type, or the cast throws ClassCastException.
     */
    override fun injectDependencies(context: Context) {
        (context as ValrevanRecoverMacActivity).component.inject(this)
    }

    companion object {
        const val ITEM_TYPE: Int = HIDDEN_VISIBILITY
    }
}
