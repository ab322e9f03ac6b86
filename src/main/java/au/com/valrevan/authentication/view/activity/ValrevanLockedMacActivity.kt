/*
 * Screen for a locked MAC. createIntent wraps its three values with UnlockActivity.buildArguments.
 * bindUnlockArguments passes them, with the UNLOCK_MAC flag name, into UnlockMacModule and injects
 * this activity. showMacAddress moves on to ValrevanUnlockMacActivity, and onCreate picks the
 * background image from the NTB flag.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.core.FeatureFlags
import cards.mapper.UnlockMacComponent
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import res.DrawableIds
import app.resources5.ViewIds
import app.recover.ui.UnlockActivity
import unlocking.UnlockMacModule
import app.util3.getAppComponent

class ValrevanLockedMacActivity : UnlockActivity() {
    companion object {
        /**
         * The extras layout comes from UnlockActivity.buildArguments; mac may be null and is
         * passed through as is.
         */
        fun createIntent(
            context: Context,
            canLogin: Boolean,
            mac: String?,
            isWhiteLabel: Boolean,
        ) = Intent(context, ValrevanLockedMacActivity::class.java).apply {
            putExtras(UnlockActivity.buildArguments(canLogin, mac, isWhiteLabel))
        }
    }

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private val backgroundView: ImageView? by lazy { findViewById<ImageView>(ViewIds.backgroundImage) }
    private val backgroundImage: ImageView?
        get() = backgroundView

    override fun showMacAddress(mac: String?) {
        activityLauncher.openActivity(this, ValrevanUnlockMacActivity.createIntent(this, mac), null)
    }

    /**
     * Injection happens here, so featureFlagManager is set only once this has run; onCreate reads
     * it after super.onCreate.
     */
    override fun bindUnlockArguments(canUnlockMac: Boolean, mac: String?, isWhiteLabel: Boolean) {
        UnlockMacComponent.builder().appComponent(getAppComponent()).module(
            UnlockMacModule(
                canUnlockMac,
                mac,
                FeatureFlag.UNLOCK_MAC.flagName,
                isWhiteLabel,
            ),
        ).build().inject(this)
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
