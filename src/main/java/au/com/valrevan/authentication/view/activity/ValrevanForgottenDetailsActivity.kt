/*
 * Support screen that ValrevanLoginWithMacActivity.showLoader opens. On request it opens the
 * recover-password or recover-MAC screen, and it picks its background by the NTB feature flag.
 * injectDependencies fills featureFlagManager, which onCreate reads after super.onCreate, so
 * injection must be done by then.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.core.FeatureFlags
import app.authentication.di.ForgottenPresenterModule
import cards.mapper.RecoveryFailedData
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import app.auth3.SupportActivity
import res.DrawableIds
import app.resources5.ViewIds
import app.util3.getAppComponent

class ValrevanForgottenDetailsActivity : SupportActivity() {
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Looked up lazily; it stays null when the layout has no view with that id, and each
     * setImageResource call is then skipped.
     */
    private val backgroundView: ImageView? by lazy { findViewById<ImageView>(ViewIds.backgroundImage) }
    private val backgroundImage: ImageView?
        get() = backgroundView

    /**
     * The empty state opens ValrevanRecoverPasswordActivity with no launch options.
     */
    override fun showEmptyState() {
        activityLauncher.openActivity(
            this,
            Intent(this, ValrevanRecoverPasswordActivity::class.java),
            null,
        )
    }

    override fun injectDependencies() {
        RecoveryFailedData.builder().appComponent(getAppComponent())
            .module(ForgottenPresenterModule()).build().inject(this)
    }

    /**
     * Help opens ValrevanRecoverMacActivity, also with no launch options.
     */
    override fun showHelp() {
        activityLauncher.openActivity(
            this,
            Intent(this, ValrevanRecoverMacActivity::class.java),
            null,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A flag indicate NTB Login Background is enable or disable
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            backgroundImage?.setImageResource(DrawableIds.ic_new_login_background)
        } else {
            backgroundImage?.setImageResource(DrawableIds.ic_login_background)
        }
    }
}
