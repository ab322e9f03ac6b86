/*
 * The concrete two-factor setup screen. It injects from the app component, supplies a
 * TwoFaFlowFragment for the given status, and chooses the header icon by the NTB feature flag.
 */
package au.com.valrevan.twofa.view.activity

import android.os.Bundle
import android.widget.ImageView
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.resources5.TypeEightIds
import app.resources5.ViewIds
import app.twofa.TwoFaFlowFragment
import app.twofa.TwoFaSetupFragment
import app.util3.getAppComponent
import javax.inject.Inject

class ValrevanTwoFaActivity : TwoFaBaseActivity() {
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Lazy so the lookup runs after the base onCreate has set the activity_two_fa content. If that
     * layout has no such view, it stays null and no icon is set.
     */
    private val imageView: ImageView? by lazy { findViewById(ViewIds.twofa_icon) }

    override fun createSetupFragment(userTwoFaStatus: String): TwoFaSetupFragment {
        return TwoFaFlowFragment.create(userTwoFaStatus)
    }

    override fun injectDependencies() {
        getAppComponent(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // featureFlagManager is already set here because the base onCreate calls
        // injectDependencies before anything else.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            imageView?.setImageResource(TypeEightIds.ic_two_fa_ntb)
        } else {
            imageView?.setImageResource(TypeEightIds.ic_two_fa)
        }
    }
}
