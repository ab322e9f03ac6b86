package au.com.valrevan.authentication.view.activity

import android.content.Context
import app.resources5.LayoutIds

class ValrevanChangePasswordFragmentV2 : ValrevanChangePasswordFragment() {

    override fun getLayoutId(): Int = LayoutIds.changePasswordFragmentV2

    /**
     * Overridden because the base cast to ValrevanChangePasswordActivity would fail under the V2
     * activity.
     */
    override fun injectDependencies(context: Context) {
        (context as ValrevanChangePasswordActivityV2).requireComponent.injectFirstChangePasswordFragment(this)
    }
}
