/*
 * Concrete biometric screen that only supplies Dagger injection on top of the base fragment.
 */
package app.biometric

import android.content.Context
import accounts.inject.DaggerComponentFactory
import app.util3.getAppComponent

class BiometricSetupFragment : BiometricBaseFragment() {

    companion object {
        fun create(): BiometricSetupFragment =
            BiometricSetupFragment()
    }

    /**
     * Builds a component from the hosting activity's app component and injects this fragment.
     */
    override fun injectDependencies(context: Context) {
        DaggerComponentFactory
            .builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .build()
            .inject(this)
    }
}
