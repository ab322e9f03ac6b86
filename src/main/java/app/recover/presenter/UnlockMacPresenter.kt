/*
 * Shows the locked-mac dialog in one of two layouts. When in-app unlock is allowed it shows a
 * progress state with unlock text; otherwise it shows a support phone number with contact-support
 * text. Clicks on the phone or mac and back presses are tracked before acting on the view.
 */
package app.recover.presenter

import tracking.UnlockMacBackEvent
import tracking.UnlockMacClickEvent
import tracking.UnlockMacScreen
import analytics2.Analytics
import app.recover.RecoverPhoneView
import resources.StringIds
import app.core.FeatureFlags
import app.phone.PhoneInfoProvider

class UnlockMacPresenter(
        private val analytics: Analytics,
        private val supportRepository: PhoneInfoProvider,
        featureFlagManager: FeatureFlags,
        featureFlagNameUnlockMac: String,
        canUnlockMac: Boolean,
        private val mac: String?,
        private val isWhiteLabel: Boolean
) : UnlockMacBasePresenter() {

    // Unlocking in the app needs both the feature flag and the caller's permission.
    private val canUnlockMac: Boolean = featureFlagManager.isFeatureEnabled(featureFlagNameUnlockMac) && canUnlockMac

    init {
        analytics.trackScreenView(UnlockMacScreen())
    }

    override fun showPhoneNumber() {
        analytics.trackEvent(UnlockMacClickEvent())
        // When isWhiteLabel is true the international support number is dialled, otherwise the
        // contact label is passed; onAttach shows the same choice.
        view?.dialPhoneNumber(if (isWhiteLabel) supportRepository.getInternationalPhoneNumber() else supportRepository.getContactLabel())
    }

    override fun close() {
        view?.hideDialog()
    }

    override fun showMac() {
        analytics.trackEvent(UnlockMacClickEvent())
        // mac may be null and is passed on as it is.
        view?.showMacAddress(mac)
    }

    override fun onAttach(view: RecoverPhoneView) {
        super.onAttach(view)
        // Example: the flag on and canUnlockMac passed as true give the unlock layout; if either
        // is false, the support layout is shown.
        if (canUnlockMac) {
            view.setPhoneNumberVisible(false)
            view.setProgressVisible(true)
            view.setTitle(StringIds.unlockMacTitle)
            view.showErrorMessage(StringIds.unlockMacMessage)
        } else {
            view.setPhoneNumberVisible(true)
            view.setProgressVisible(false)
            view.showPhoneNumber(if (isWhiteLabel) supportRepository.getInternationalPhoneNumber() else supportRepository.getContactLabel())
            view.setTitle(StringIds.contactSupportTitle)
            view.showErrorMessage(StringIds.contactSupportMessage)
        }
    }

    override fun onBackPressed() {
        analytics.trackEvent(UnlockMacBackEvent())
        view?.hideDialog()
    }
}
