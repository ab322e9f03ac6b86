/*
 * Hosts the MAC recovery flow, mapping each RecoverStep to its step fragment; the email step uses
 * ValrevanRecoverEmailFragment, which casts its host to this activity and injects itself through
 * the component built here. initComponent must run before any component use, and its injection
 * fills featureFlagManager, which onCreate reads to pick the backdrop image.
 */
package au.com.valrevan.authentication.view.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import au.com.valrevan.recover.model.RecoverStep
import app.core.FeatureFlags
import app.authentication.di.RecoverMacComponent
import app.authentication.di.RecoverMacInjector
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import recover.modules.MacDataModule
import app.auth3.RecoverActivity
import app.resources5.TypeEightIds
import app.resources5.ViewIds
import app.auth.ui.RecoverMacActionItem
import app.auth.ui.RecoverMacNavItem
import app.util3.getAppComponent

class ValrevanRecoverMacActivity : RecoverActivity<RecoverMacInjector>() {

    /**
     * Only these three steps are handled; any other step throws UnsupportedOperationException, so
     * a new step needs its own branch.
     */
    override fun RecoverStep.createStepFragment(): Fragment =
        when (this) {
            RecoverStep.ENTER_NAME -> RecoverMacActionItem()
            RecoverStep.ENTER_DATE_OF_BIRTH -> RecoverMacNavItem()
            RecoverStep.ENTER_EMAIL -> ValrevanRecoverEmailFragment()
            else -> throw UnsupportedOperationException("$this not supported here")
        }

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Safe calls are used because findViewById returns null when the layout lacks this view.
     */
    private val imageView by lazy { findViewById<ImageView>(ViewIds.recoverBackground) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            imageView?.setImageResource(TypeEightIds.ntbBackground)
        } else {
            imageView?.setImageResource(TypeEightIds.defaultBackground)
        }
    }



    /**
     * component is assigned before requireComponent() is called on the last line, so these two
     * statements must stay in this order.
     */
    override fun initComponent() {
        component = RecoverMacComponent.builder()
            .setAppComponent(getAppComponent())
            .setModule(MacDataModule())
            .build()

        requireComponent().injectRecoverMacActivity(this)
    }
}
