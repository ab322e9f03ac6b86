package unlocking

import analytics2.Analytics
import app.core.FeatureFlags
import app.phone.PhoneInfoProvider
import app.recover.presenter.UnlockMacBasePresenter
import app.recover.presenter.UnlockMacPresenter

/**
 * The locked-MAC screen's arguments, fixed when the module is built: whether the MAC can be
 * unlocked, the MAC itself, the name of the flag that turns unlocking on, and the white-label
 * setting. Each presenter it provides gets the same four.
 */
class UnlockMacModule(
    private val canUnlockMac: Boolean,
    private val mac: String?,
    private val featureFlagNameUnlockMac: String,
    private val isWhiteLabel: Boolean,
) {
    fun provideUnlockMacPresenter(
        analytics: Analytics,
        supportRepository: PhoneInfoProvider,
        featureFlagManager: FeatureFlags,
    ): UnlockMacBasePresenter = UnlockMacPresenter(
        analytics = analytics,
        supportRepository = supportRepository,
        featureFlagManager = featureFlagManager,
        featureFlagNameUnlockMac = featureFlagNameUnlockMac,
        canUnlockMac = canUnlockMac,
        mac = mac,
        isWhiteLabel = isWhiteLabel,
    )
}
