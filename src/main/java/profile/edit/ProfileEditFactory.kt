/*
 * Builds the profile presenter and picks one of two item providers from feature flags. The
 * constructor only stores the flag names and the optional account and facility ids.
 * createPresenter looks up both flags on the given FeatureFlags and builds the matching item
 * provider with a localized generic error text. It then passes that provider and both flag values
 * to ProfilePresenter.
 */
package profile.edit

import accounts2.AccountApi
import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.livechat.helpoptions.DorveNoHelpChecker
import app.profile.presenter.ProfileEditPresenter
import app.profile.presenter.ProfilePresenter
import app.profile4.ProfileItemBuilder
import app.profile4.ProfileLayoutManagerV2Impl
import app.profile.UserProfileProvider
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import io.reactivex.Scheduler
import profile.R
import app.core.FeatureFlags

/**
 * These are flag names, not values. The flags are looked up on each createPresenter call, so a
 * change in FeatureFlags between calls shows up in later presenters.
 */
class ProfileEditFactory(profileV2EditFeature: String,
                                  menuV2FeatureFlagName: String,
                                  profileAccountIdToEdit: String?,
                                  profileFacilityIdToEdit: String?) {

    private val profileV2EditFeatureFlag = profileV2EditFeature
    private val menuV2FeatureFlag = menuV2FeatureFlagName
    private val profileAccountId = profileAccountIdToEdit
    private val profileFacilityId = profileFacilityIdToEdit

    fun createPresenter(context: Context,
                                      userModel: UserService2,
                                      profileModel: UserProfileProvider,
                                      uiScheduler: Scheduler,
                                      ioScheduler: Scheduler,
                                      errorHandler: DefaultErrorHandler,
                                      analytics: Analytics,
                                      imagePackager: ImagePackager,
                                      accountsRepository: AccountApi,
                                      featureFlagManager: FeatureFlags,
                                      mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
                                      liveChatEligibilityHelper: DorveNoHelpChecker) : ProfileEditPresenter {

        // The V2 edit flag goes to the chosen item provider as well as to the presenter.
        val profileV2EditEnabled = featureFlagManager.isFeatureEnabled(profileV2EditFeatureFlag)
        val menuV2Enabled = featureFlagManager.isFeatureEnabled(menuV2FeatureFlag)
        // Example: with the menu flag on, ProfileLayoutManagerV2Impl is built, and only it also
        // gets mBankingMacUserAccountEnvironment. With the flag off, ProfileItemBuilder is built.
        val itemsProvider = if (menuV2Enabled) ProfileLayoutManagerV2Impl(
            profileV2EditEnabled, context.resources.getString(R.string.something_went_wrong),
            profileAccountId, profileFacilityId, mBankingMacUserAccountEnvironment, liveChatEligibilityHelper
        ) else ProfileItemBuilder(
            profileV2EditEnabled, context.resources.getString(R.string.something_went_wrong),
            profileAccountId, profileFacilityId, liveChatEligibilityHelper
        )

        return ProfilePresenter(userModel, profileModel, uiScheduler, ioScheduler, errorHandler,
            imagePackager, analytics, itemsProvider, accountsRepository, mBankingMacUserAccountEnvironment,
            menuV2Enabled, profileV2EditEnabled)
    }
}
