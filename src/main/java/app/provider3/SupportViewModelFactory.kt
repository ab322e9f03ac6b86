/*
 * Keeps the unlock settings given at construction and passes them, together with the analytics,
 * feature flag and phone info services supplied on each call, into a new UnlockMacPresenter
 * returned as its base presenter type.
 */
package app.provider3

import analytics2.Analytics
import app.phone.PhoneInfoProvider
import app.recover.presenter.UnlockMacBasePresenter
import app.recover.presenter.UnlockMacPresenter
import app.core.FeatureFlags

class SupportViewModelFactory(
    private val canUnlockMac: Boolean,
    private val mac: String?,
    private val featureFlagName: String,
    private val isWhiteLabel: Boolean,
) {
    /**
     * Each call builds a fresh presenter, and the same constructor values are reused for every
     * one.
     */
    fun createViewModel(analytics: Analytics, featureFlagManager: FeatureFlags, supportRepository: PhoneInfoProvider): UnlockMacBasePresenter {
        return UnlockMacPresenter(
            analytics,
            supportRepository,
            featureFlagManager,
            featureFlagName,
            canUnlockMac,
            mac,
            isWhiteLabel,
        )
    }
}
