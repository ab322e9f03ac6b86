/*
 * Hosts the MAC unlock steps. No component exists at creation: setMac builds it with the given mac
 * inside MacPasswordDataModule and then injects this activity, which fills featureFlagManager.
 * onCreate reads that flag after super.onCreate, so setMac must have been called by then or the
 * lateinit read throws. createIntent packs the mac into the extras through
 * BaseRecoverActivity.createArgs.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import au.com.valrevan.recover.model.RecoverStep
import app.core.FeatureFlags
import app.authentication.di.UnlockComponent
import app.authentication.di.UnlockMacInjector
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import app.recover.ui.BaseRecoverActivity
import recover.modules.MacPasswordDataModule
import app.resources5.TypeEightIds
import app.resources5.ViewIds
import app.auth.ui.UnlockMacActionItem
import app.util3.getAppComponent

class ValrevanUnlockMacActivity :  BaseRecoverActivity<UnlockMacInjector>() {
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private val imageView by lazy { findViewById<ImageView>(ViewIds.recoverBackground) }

    /**
     * Only these three steps are handled; any other step throws UnsupportedOperationException.
     */
    override fun RecoverStep.createStepFragment(): Fragment = when (this) {
        RecoverStep.ENTER_MAC -> UnlockMacActionItem()
        RecoverStep.ENTER_PHONE_NUMBER -> UnlockMacFragment()
        RecoverStep.ENTER_SMS -> RecoverResultFragment()
        else -> throw UnsupportedOperationException("$this not supported here")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            imageView?.setImageResource(TypeEightIds.ntbBackground)
        }
        else {
            imageView?.setImageResource(TypeEightIds.defaultBackground)
        }
    }

    /**
     * Each call replaces component with one built for this mac, which may be null, and injects the
     * activity again.
     */
    override fun setMac(mac: String?) {
        component = UnlockComponent.builder()
                .dependencies(getAppComponent())
                .unlockModule(MacPasswordDataModule(mac))
                .build()

        requireComponent().injectUnlockMacActivity(this)
    }

    companion object {
        /**
         * mac may be null and is passed to createArgs unchanged.
         */
        fun createIntent(context: Context, mac: String?): Intent {
            val intent = Intent(context, ValrevanUnlockMacActivity::class.java)
            intent.putExtras(BaseRecoverActivity.createArgs(mac))
            return intent
        }
    }
}
