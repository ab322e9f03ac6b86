/*
 * Assembles the drawer presenter from injected services. It reads two feature flags, bundles five
 * flag names, and passes everything to a MenuPresenter, which it returns as a DrawerPresenter. The
 * factory keeps no state, so each call builds a new presenter.
 */
package app.feedback.di

import app.dashboard.feature.FeatureFlag
import analytics2.Analytics
import app.auth.OnboardingStepSource
import app.auth.UserService2
import app.livechat.helpoptions.DorveNoHelpChecker
import app.menu.DrawerPresenter
import app.menu.MenuPresenter
import app.offers.OfferRepository
import app.phone.PhoneInfoProvider
import app.session.SessionManager
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import accounts2.AccountApi
import io.reactivex.Scheduler
import npp.NppService2
import app.core.FeatureFlags
import trip.geofence.TripRepository
import whatsnew2.WhatsNewRepository

class HomeViewModelFactory {
    fun createHomeViewModel(
        analytics: Analytics,
        userModel: UserService2,
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        sessionManager: SessionManager,
        featureFlagManager: FeatureFlags,
        appVersion: String,
        feedbackRepository: FeedbackRepository,
        accountSetUpRepository: OnboardingStepSource,
        nppRepository: NppService2,
        tripRepository: TripRepository,
        offersRepository: OfferRepository,
        supportRepository: PhoneInfoProvider,
        accountsRepository: AccountApi,
        whatsNewRepository: WhatsNewRepository,
        liveChatEligibilityHelper: DorveNoHelpChecker,
        mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment
    ): DrawerPresenter {
        // Only the flag names are passed here, not whether each flag is enabled.
        val featureFlagNames =
            MenuPresenter.FeatureFlagNames(
                FeatureFlag.OAUTH_V3.flagName,
                FeatureFlag.PRODUCT_OFFERS.flagName,
                FeatureFlag.CONTACT_US.flagName,
                FeatureFlag.CDR_CLOSED_ACCOUNT.flagName,
                FeatureFlag.FAVOURITE_PAYEE.flagName
            )

        // WHATS_NEW and BROWSER_REGISTRATION are read once at this point, so a flag that changes
        // after the call does not reach the presenter built by it.
        val isBrowserRegistrationEnabled =
            featureFlagManager.isFeatureEnabled(FeatureFlag.BROWSER_REGISTRATION.flagName)

        // The arguments are positional and must follow MenuPresenter's constructor order; swapping
        // the two schedulers or the two Boolean flags would still compile.
        return MenuPresenter(
            analytics, userModel,
            uiScheduler,
            ioScheduler, sessionManager, featureFlagManager, nppRepository,
            appVersion, accountSetUpRepository, featureFlagNames,
            tripRepository,
            offersRepository, accountsRepository, feedbackRepository,
            featureFlagManager.isFeatureEnabled(FeatureFlag.WHATS_NEW.flagName),
            isBrowserRegistrationEnabled,
            supportRepository, whatsNewRepository, liveChatEligibilityHelper, mBankingMacUserAccountEnvironment
        )
    }
}
