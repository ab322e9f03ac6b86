/*
 * Runs the channel onboarding flow. An injected PinSetupPresenter makes the decisions, and this
 * activity shows whatever screen the presenter asks for through the ProfileSelectionView
 * callbacks. In onCreate, the launch extras (biometrics flag, PIN) go to the presenter before
 * saved state is restored, and the presenter holds this view only between onResume and onPause.
 * The loading, profile-type and profile-edit screens are each pushed as back-stack fragments into
 * one container, keyed by tags so that repeated requests do not stack duplicates. Callbacks from
 * those fragments are forwarded back to the presenter.
 */
package au.com.valrevan.banking.login.view.activity

import app.account.MacUserAccountRepository as UserAccountRepository
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentTransaction
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.ntb.model.SubmitStatus
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder
import resources.AnimIds
import app.resources5.TypeEightIds as DrawableIds
import app.resources5.ResourceIds
import compat.ContextColors
import app.injectors.ProfileSelectionView
import app.di.AppComponent
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags
import app.login.fragment.LoadingProfileFragment
import app.login.fragment.OnBoardingEditProfileFragment
import app.login.fragment.OnBoardingSelectMultiProfileFragment
import app.intents.ActivityIntentFactory
import app.resources3.LoadingProfileUiState
import app.di5.OnBoardingComponent
import app.di5.PresenterModule
import loginres.LayoutIds
import loginres.StringIds
import loginres.ViewIds
import app.intents2.IntentNavigator
import app.login.onboarding.PinSetupPresenter
import authenticator.ui.ChannelProfile
import authenticator.ui.ProfileScreenState
import app.util2.isAtLeastAndroid13 as isTiramisuOrAbove
import theme.ColorRes
import app.util3.disposeAppComponent
import app.util3.getAppComponent
import app.util3.resetAppComponent
import app.util3.setVisibleOrInvisible as setViewVisibility
import javax.inject.Inject

class OnBoardingForChannelActivityV2 : BaseActivity(),
    ProfileSelectionView,
    OnBoardingEditProfileFragment.EditProfileListener,
    OnBoardingSelectMultiProfileFragment.SelectMultiProfileListener,
    InsetsAwareView {

    @Inject lateinit var onBoardingPresenter: PinSetupPresenter
    @Inject lateinit var lottieHelper: LottieHelper
    @Inject lateinit var mBankingAppNavigator: IntentNavigator
    @Inject lateinit var analyticsTracker: ActivityIntentFactory
    @Inject lateinit var profileDataProvider: UserAccountRepository
    @Inject lateinit var featureFlagManager: FeatureFlags

    private val progressView by lazy { findViewById<View>(ViewIds.progressView) }
    private val logoImage by lazy { findViewById<ImageView>(ViewIds.logoImage) }

    private fun initDependencies() {
        // Despite its name, navigator is the AppComponent getter declared below, resolved through
        // getAppComponent on every access.
        val appComponent = navigator
        OnBoardingComponent.builder()
            .appComponent(appComponent)
            .presenterModule(PresenterModule())
            .build()
            .inject(this)
    }

    override val navigator: AppComponent
        get() = getAppComponent(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs ahead of super.onCreate so the lateinit fields are set before the
        // presenter calls below; reading one uninjected would throw
        // UninitializedPropertyAccessException.
        initDependencies()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityOnBoarding)
        getToolbar()?.apply {
            // The toolbar's navigation icon goes through onContentReady, which calls
            // onBackPressed, so toolbar navigation and system back share one path.
            setNavigationOnClickListener { onContentReady() }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            setBackgroundColor(ContextColors.getColor(this@OnBoardingForChannelActivityV2, ColorRes.toolbarBackground))
        }
        // A missing biometrics extra defaults to false, and a missing PIN extra arrives as null
        // because getStringExtra returns null for an absent key.
        onBoardingPresenter.onCreateState(intent.getBooleanExtra("EXTRA_ENABLE_BIOMETRICS", false))
        onBoardingPresenter.onPinReceived(intent.getStringExtra("EXTRA_PIN"))
        // Saved state is handed over after the launch extras, so the presenter receives the
        // previous instance's values last.
        onBoardingPresenter.restoreInstanceState(savedInstanceState)
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName)) {
            logoImage?.setImageResource(DrawableIds.ntbLogo)
        } else {
            logoImage?.setImageResource(DrawableIds.logo)
        }
    }

    /**
     * The super call is skipped on purpose so the default finish never runs; every back outcome is
     * decided by the branches below.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The topmost fragment picks the back behaviour; with no fragments, lastOrNull gives null,
        // which falls to the else branch and leaves the decision to the presenter.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        when (fragment) {
            is OnBoardingEditProfileFragment -> {
                // On the edit-profile screen, back is swallowed unless biometrics is enabled; when
                // it is enabled, the presenter is told editing finished before the fragment is
                // popped.
                if (onBoardingPresenter.isBiometricsEnabled()) {
                    onEditFinished()
                    supportFragmentManager.popBackStack()
                }
            }
            is OnBoardingSelectMultiProfileFragment -> { /* Back press is ignored */ }
            is LoadingProfileFragment -> { /* Back press is ignored */ }
            else -> onBoardingPresenter.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching here and attaching in onResume keep the presenter's view reference limited to
        // the foreground period.
        onBoardingPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        onBoardingPresenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle that restoreInstanceState reads back in
        // onCreate.
        onBoardingPresenter.saveInstanceState(outState)
    }

    override fun onContentReady() {
        // Back button pressed, replicate same behaviour as pressing the hard/soft back button functionality
        onBackPressed()
    }

    override fun showTitle() {
        // showTitle and showEmpty only toggle the progress view's visibility, true in the first
        // and false in the second.
        progressView.setViewVisibility(true)
    }

    override fun showEmpty() {
        progressView.setViewVisibility(false)
    }

    override fun showBack() {
        // showBack and showNext do no navigation; they reset or dispose the shared app component
        // that the navigator getter reads on every access.
        resetAppComponent(this)
    }

    override fun showNext() {
        disposeAppComponent(this)
    }

    override fun showCancel() {
        val message = getResourceString(  StringIds.cancelMessage)
        val dialogBuilder = createDialogBuilder(this)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(ResourceIds.confirmButton) { dialog, _ ->
            onBoardingPresenter.onCancelConfirmed()
            dialog.dismiss()
        }
        // With cancel disabled, the confirm button is the only way to close the dialog, and it
        // reports onCancelConfirmed before dismissing.
        dialogBuilder.setCancelable(false)
        dialogBuilder.create().show()
    }

    override fun showDone() {
        super.forwardToMac("login", null)
    }

    override fun setBiometricLoginVisible(shouldShowBiometricLogin: Boolean) {
        // Work is scheduled before the branch, so it runs whether the user ends up on offers or on
        // the dashboard.
        LoadDataBackgroundWorker.scheduleWork(this)
        // Android 13 added a typed getSerializableExtra; older releases use the deprecated untyped
        // form with a safe cast, which yields null for a missing or wrong-typed extra.
        val newAccountDetails = if (isTiramisuOrAbove()) {
            intent.getSerializableExtra(
                "EXTRA_NEW_ACCOUNT_DETAILS",
                NewAccountDetails::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra("EXTRA_NEW_ACCOUNT_DETAILS") as? NewAccountDetails
        }
        // The offers route needs all three conditions. Null details make isNtb == true false, and
        // isNtb and isTsa true with a non-ACTIVE status also fall through, so both go to the
        // dashboard.
        if (newAccountDetails?.isNtb == true && newAccountDetails.isTsa && newAccountDetails.status == SubmitStatus.ACTIVE) {
            val resourceId = newAccountDetails.resourceId
            val bsb = newAccountDetails.bsb
            val accountNumber = newAccountDetails.accountNumber
            // This fixed product ID is used when the account details carry none.
            val productId = newAccountDetails.productId ?: "TX001MBLPLT001"
            val newIntent = mBankingAppNavigator.openOffersForAlertAccount(
                resourceId = resourceId,
                bsb = bsb,
                accountNumber = accountNumber,
                productId = productId,
                isNtb = true,
                isPrimary = newAccountDetails.isPrimary,
                channelId = newAccountDetails.channelId
            )
            activityLauncher2.launch(this, newIntent)
            // Returning here stops the dashboard from also opening; shouldShowBiometricLogin is
            // used only on the dashboard path.
            return
        }
        navigator.appNavigator().openDashboard(this, shouldShowBiometricLogin, fromOnboarding = true)
    }

    override fun showAccountList() {
        finish()
    }

    override fun renderLoadingState(loadingProfileUiState: LoadingProfileUiState) {
        // The fixed tag makes this a no-op while a loading fragment is registered, so later states
        // are not shown by this method.
        if (supportFragmentManager.findFragmentByTag("TAG_LOADING_PROFILE") == null) {
            val fragment =
                LoadingProfileFragment.newInstance(loadingProfileUiState)
            supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .applyCustomAnimations()
                .replace(ViewIds.fragmentContainer, fragment, "TAG_LOADING_PROFILE")
                .apply { fragment.enterTransition = Slide(Gravity.END).setDuration(700L).setInterpolator(DecelerateInterpolator()) }
                .commit()
        }
    }

    override fun selectProfileType(profileSelectionType: ProfileScreenState) {
        // The state's enum name is part of the tag, so a different ProfileScreenState pushes a new
        // fragment, while repeating the current one is ignored.
        val tag = "TAG_SELECT_MULTI_PROFILE" + profileSelectionType.name
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = OnBoardingSelectMultiProfileFragment.create(profileSelectionType = profileSelectionType)
            supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .applyCustomAnimations()
                .replace(
                    ViewIds.fragmentContainer,
                    fragment,
                    tag
                )
                .apply { fragment.enterTransition = Slide(Gravity.END).setDuration(700L).setInterpolator(DecelerateInterpolator()) }
                .commit()
        }
    }

    override fun showChannel(userBusinessChannel: UserBusinessChannel?, showBackNav: Boolean) {
        // The tag uses the channel's string form; a null channel gives the suffix "null", so all
        // null-channel requests share one tag.
        val tag = "TAG_EDIT_PROFILE" + userBusinessChannel
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = OnBoardingEditProfileFragment.newInstance(
                userBusinessChannel = userBusinessChannel,
                showBackNav = showBackNav
            )
            supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .applyCustomAnimations()
                .replace(
                    ViewIds.fragmentContainer,
                    fragment,
                    tag
                )
                .apply { fragment.enterTransition = Slide(Gravity.END).setDuration(700L).setInterpolator(DecelerateInterpolator()) }
                .commit()
        }
    }

    override fun onSelectionDone() {
        onBoardingPresenter.onSelectionDone()
    }

    override fun onProfileChosen(channelProfile: ChannelProfile) {
        onBoardingPresenter.onChannelProfileSelected(channelProfile)
    }

    private fun FragmentTransaction.applyCustomAnimations(): FragmentTransaction {
        // The same enter and exit animations are passed again for pop, so going back plays the
        // same animations as going forward.
        return setCustomAnimations(
            AnimIds.enter,
            AnimIds.exit,
            AnimIds.enter,
            AnimIds.exit
        )
    }

    override fun onEditFinished() {
        onBoardingPresenter.onEditFinished()
    }

    override fun onProfileUpdated(
        preferredName: String,
        profileImage: String,
        userBusinessChannel: UserBusinessChannel?
    ) {
        onBoardingPresenter.onProfileLoaded(preferredName, profileImage, userBusinessChannel)
    }

    companion object {
        /**
         * The extra keys must match the ones read in onCreate and setBiometricLoginVisible.
         * newAccountDetails is put as a Serializable, matching its getSerializableExtra read.
         */
        fun createIntent(
            context: Context,
            enableBiometrics: Boolean,
            pin: String?,
            newAccountDetails: NewAccountDetails?
        ) =
            Intent(context, OnBoardingForChannelActivityV2::class.java).apply {
                putExtra("EXTRA_ENABLE_BIOMETRICS", enableBiometrics)
                putExtra("EXTRA_PIN", pin)
                putExtra("EXTRA_NEW_ACCOUNT_DETAILS", newAccountDetails)
            }
    }
}
