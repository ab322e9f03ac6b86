/*
 * Builds the wealth details presenter for the account given at construction. It reads two profile
 * feature flags on each call and creates a WealthDetailsItemMapper that shares the error handler
 * and flag manager with the presenter.
 */
package app.wealth.inject

import app.wealth.presenter.WealthOptionSheetPresenter
import app.wealth.presenter.WealthDetailsPresenter
import app.wealth.detail.WealthDetailsItemMapper
import app.wealth.WealthRepository
import app.errors2.PolicyErrorMessages
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.clock.TimeProvider
import app.livechat.helpoptions.DorveNoHelpChecker
import accounts2.AccountApi
import analytics2.Analytics
import fu.u_2
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.repository.accounts.model.Account
import Gu.a_2

class ProfilePresenterFactory(private val account: Account) {

    /**
     * The account is wrapped once, so repeated calls hand every presenter the same wrapped
     * instance.
     */
    private val accountSubject = a_2.z1(account)

    fun createProfilePresenter(wealthRepository: WealthRepository,
                               accountsRepository: AccountApi,
                               kronosRepository: TimeProvider,
                               addressModel: AddressModel, uiScheduler: u_2,
                               ioScheduler: u_2, analytics: Analytics,
                               errorHandler: PolicyErrorMessages,
                               featureFlagManager: FeatureFlags,
                               liveChatEligibilityHelper: DorveNoHelpChecker): WealthOptionSheetPresenter {
        // Both flags are evaluated once per call, when the presenter is created, and not while it
        // is running.
        val profileV2Edit = featureFlagManager.isFeatureEnabled(FeatureFlag.PROFILE_V2_EDIT.flagName)
        val profileV2 = featureFlagManager.isFeatureEnabled(FeatureFlag.PROFILE_V2.flagName)

        // The final two arguments are positional Booleans: profileV2Edit first, then profileV2.
        // Swapping them would still compile, but each flag would then drive the other's behaviour.
        return WealthDetailsPresenter(wealthRepository, accountsRepository, kronosRepository,
                addressModel, accountSubject, uiScheduler, ioScheduler, analytics, errorHandler,
                WealthDetailsItemMapper(errorHandler, featureFlagManager, liveChatEligibilityHelper),
                profileV2Edit, profileV2)
    }
}
